/*
 * Reads and rewrites the entries that link an authorization to an authorization field, together
 * with the permission rows (one per authorization operation) under each entry. Reads fill stored
 * entries with field code and name from AuthFieldRepository and attach operations built from
 * AuthPermissionManager results. Two sentinel authorization ids, the global id and the
 * data-control id, instead build entries from flagged fields without reading the entry table.
 * Every write path clears the shared PersistenceUtility caches for all entries, all permissions
 * and the per-authorization permissions. The transactional writers clear them again after commit.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPConstant;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthEntryManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthPermissionManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthEntryRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthPermissionRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.annotation.Transactional;

/**
 * The  Auth Entry Manager Impl
 *
 */
@Primary
public class AuthEntryManagerImpl implements AuthEntryManager {
	private AuthEntryRepository entryRepository;
	private AuthPermissionRepository permissionRepository;
	private AuthFieldRepository authFieldRepo;
	/**
	 * The manager serves per-field and per-authorization permission reads and replacements, while
	 * permissionRepository handles the raw read of old rows and the bulk insert in
	 * generateAuthEntry.
	 */
	private AuthPermissionManager permissionMgr;
	public AuthEntryManagerImpl(AuthEntryRepository repository, AuthPermissionManager permissionMgr,
			AuthFieldRepository authFieldRepo, AuthPermissionRepository permissionRepository) {
		this.entryRepository = repository;
		this.permissionMgr = permissionMgr;
		this.authFieldRepo = authFieldRepo;
		this.permissionRepository = permissionRepository;
	}

	/**
	* 根据权限字段获取授权项
	* @param authfield 权限字段id
	*/
	@Override
	public List<AuthEntry> getAuthEntryByAuthfield(String authfield) {
		List<AuthEntry> authEntries  = entryRepository.findByAuthField(authfield);
		if (authEntries != null && authEntries.size() > 0)
		{
			// The field is looked up once, since every entry found by this field id shares it.
			AuthField authFiled = authFieldRepo.findById(authfield).orElse(null);
			for (AuthEntry entry : authEntries)
			{
				// A missing field leaves all entries without code and name, but permissions are
				// still attached in the next loop.
				if (authFiled == null)
				{
					break;
				}
				entry.setAuthFieldCode(authFiled.getCode());
				// The short name is preferred for display, and the full name is used when the
				// short name is null, empty or whitespace.
				if (StringUtils.isBlank(authFiled.getShortName()))
				{
					entry.setAuthFieldName(authFiled.getName());
				}
				else
				{
					entry.setAuthFieldName(authFiled.getShortName());
				}
			}
			List<GSPAuthPermission> permissions = permissionMgr.getPermissionByAuthfield(authfield);
			for (AuthEntry entry : authEntries)
			{
				// All these permissions already share the field, so only the authorization id has
				// to match. An entry with no match keeps whatever ops it had.
				List<GSPAuthPermission> myPermissions = permissions.stream().filter(permission -> permission.getAuthorizationId().equals(entry.getAuthorizationId())).collect(Collectors.toList());
				if (myPermissions != null && myPermissions.size() > 0)
				{
					// These ops carry no permission id, unlike those built by the private
					// getAuthEntryList.
					entry.setAuthOps(myPermissions.stream().map(permission -> {
						AuthOpBuildIn opBuildIn = new AuthOpBuildIn();
						opBuildIn.setId(permission.getAuthOpId());
						opBuildIn.setName(permission.getAuthOpName());
						opBuildIn.setAuthorizationId(permission.getAuthorizationId());
						return opBuildIn;
					}).collect(Collectors.toList()));
				}
			}
		}
		return authEntries;
	}

	/**
	* 获取所有授权项
	*/
	@Override
	public List<AuthEntry> getAll() {

		List<AuthEntry> listCache=PersistenceUtility.getAllAuthEntryCache();
		// Only a null cache triggers a database read, so an empty cached list is returned as it
		// is.
		if (listCache==null)
		{
			listCache = entryRepository.findAll();
			PersistenceUtility.setAllAuthEntryCache(listCache);
		}
		return listCache;
	}

	/**
	* 保存授权项集合
	* @param authId 授权id
	* @param authEntries 授权项集合
	*/
	@Override
	public void addList(String authId, List<AuthEntry> authEntries) {
		// Null or empty input returns before any save or cache clearing.
		if (authEntries == null || authEntries.size() <= 0)
		{
			return;
		}
		for (AuthEntry entry : authEntries)
		{
			// Ids supplied by the caller are kept, and only blank ones get a new GUID.
			if (StringUtils.isBlank(entry.getId()))
			{
				entry.setId(PersistenceUtility.createGuid());
			}
			// authId overrides any authorization id the entry already carries.
			entry.setAuthorizationId(authId);
			entry.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
		}
		entryRepository.saveAll(authEntries);
		// The cached entry and permission lists and this authorization's permission cache are
		// cleared so the next reads reload the saved rows.
		PersistenceUtility.removeAllAuthEntryCahce();
		PersistenceUtility.removeAllAuthPermissionCahce();
		PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
	}

	/**
	* 根据授权id和权限字段id删除授权项
	* @param authId 授权id
	* @param authfield 权限字段id
	*/
	@Transactional(rollbackFor = Exception.class)
	public void removeAuthEntry(String authId, String authfield) {
		// A blank authId makes the call do nothing, and authfield is not checked.
		if (StringUtils.isBlank(authId)) {
			return;
		}

		entryRepository.deleteByAuthorizationIdAndAuthField(authId, authfield);
		// Passing null as the permission list hands the manager no permissions for this field,
		// after the entry rows are deleted.
		permissionMgr.modifyByAuthorizationId(authId, authfield, null);
		PersistenceUtility.removeAllAuthEntryCahce();
		PersistenceUtility.removeAllAuthPermissionCahce();
		PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
		removeAuthEntryCachesAfterCommit(authId);
	}

	/**
	* 根据授权id重新保存授权项集合及其权限
	* @param authId 授权id
	* @param authEntries 授权项集合
	*/
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void modifyByAuthorizationId(String authId, List<AuthEntry> authEntries) {
		if (StringUtils.isBlank(authId)) {
			return;
		}
		// All stored entries for the authorization are deleted first, so the given list fully
		// replaces them and entries left out of it are gone.
		entryRepository.deleteByAuthorizationId(authId);
		if (authEntries != null && authEntries.size() > 0)
		{
			// Old permissions are read before they are deleted so that ops which survive the save
			// can keep their permission ids.
			List<GSPAuthPermission> oldPermissions = permissionRepository.findByAuthorizationId(authId);
			permissionMgr.deleteByAuthorizationId(authId);
			for (AuthEntry entry : authEntries)
			{
				if (StringUtils.isBlank(entry.getId()))
				{
					entry.setId(PersistenceUtility.createGuid());
				}
				entry.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
				entry.setAuthorizationId(authId);
				if (entry.getAuthOps() != null && entry.getAuthOps().size() > 0)
				{
                    List<GSPAuthPermission> permissions = entry.getAuthOps().stream().map(buildOp -> {
                        GSPAuthPermission tempVar = new GSPAuthPermission();
                        // A previous row matches when both its op id and its field equal the new
                        // op's. For example, old row P1 with op A on field F makes op A under
                        // entry F reuse id P1, while op A under field G gets a new id.
                        List<GSPAuthPermission> existObjs = oldPermissions.stream().filter(x -> x.getAuthOpId().equals(buildOp.getId()) && x.getAuthField().equals(entry.getAuthField())).collect(Collectors.toList());
                        if (existObjs != null && existObjs.size() > 0)
                        {
                            // The reused id is also written back onto the caller's op object.
                            buildOp.setPermissionId(existObjs.get(0).getId());
                        }
                        // Id precedence is the matched old permission id, then a permission id the
                        // caller already set on the op, then a new GUID.
                        if (StringUtils.isBlank(buildOp.getPermissionId())) {tempVar.setId(PersistenceUtility.createGuid());} else {tempVar.setId(buildOp.getPermissionId());}
                        tempVar.setAuthOpId(buildOp.getId());
                        tempVar.setAuthField(entry.getAuthField());
                        tempVar.setAuthorizationId(authId);
                        tempVar.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
                        return tempVar;
                    }).collect(Collectors.toList());
					permissionMgr.modifyByAuthorizationId(authId, entry.getAuthField(), permissions);
				}
				else
				{
					// Entries without ops pass null for their field, just as removeAuthEntry does.
					permissionMgr.modifyByAuthorizationId(authId, entry.getAuthField(), null);
				}
			}
			// Entries are saved only after every field's permissions are handled. Through a Spring
			// transaction proxy, any exception, checked or unchecked, also rolls back the earlier
			// deletes.
			entryRepository.saveAll(authEntries);
		}
		else
		{
			// A null or empty list leaves the authorization with no entries and no permissions.
			permissionMgr.deleteByAuthorizationId(authId);
		}
		PersistenceUtility.removeAllAuthEntryCahce();
		PersistenceUtility.removeAllAuthPermissionCahce();
		PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
		removeAuthEntryCachesAfterCommit(authId);
	}

	// Cleared again once the transaction commits, so a reload during it does not stay.
	private void removeAuthEntryCachesAfterCommit(String authId) {
		// authId is captured by the callback, so the same per-authorization cache is cleared after
		// commit as before it.
		PersistenceUtility.afterCommit(() -> {
			PersistenceUtility.removeAllAuthEntryCahce();
			PersistenceUtility.removeAllAuthPermissionCahce();
			PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
		});
	}

	/**
	* 根据authId获取所有的授权项
	* @param authId 授权id
	*/
	@Override
	public List<AuthEntry> getAuthEntryList(String authId) {
		// Fields come from the shared cache when it is set. Otherwise they come from the
		// repository, which then fills the cache. getAuthEntryByOp repeats the same lookup.
		List<AuthField> authFieldsAll=PersistenceUtility.getAllAuthFieldCache();
		if (authFieldsAll==null)
		{
			authFieldsAll= authFieldRepo.findAll();
			PersistenceUtility.setAllAuthFieldCache(authFieldsAll);
		}
		return getAuthEntryList(authId, authFieldsAll);
	}

  	public AuthEntry getAuthEntry(String authId, String authfield) {

		List<AuthEntry> authEntries = getAuthEntryList(authId);
		if (authEntries != null && authEntries.size() > 0) {
			// Takes the first entry whose field id equals authfield, and returns null when none
			// matches. For the global id the built entries are searched too.
			return authEntries.stream().filter(x-> x.getAuthField().equals(authfield)).findFirst().orElse(null);
		}
		return null;
	}
	/**
	* 根据权限ID及权限操作集合获取带数据权限的权限项
	* @param authId 授权项获取范围（授权id）
	* @param authOpIds 授权操作id集合
	*/
	@Override
	public List<AuthEntry> getAuthEntryByOp(String authId, List<String> authOpIds) {
		// The data-control sentinel skips stored entries and the op filter entirely, so authOpIds
		// is ignored for it.
		if (GSPConstant.getAuDataControl().equals(authId))
		{
			return getAuthEntryByAuDataControl();
		}

		List<AuthEntry> rtnAuthEntries = new ArrayList<>();
		List<AuthField> authFieldsAll=PersistenceUtility.getAllAuthFieldCache();
		if (authFieldsAll==null)
		{
			authFieldsAll= authFieldRepo.findAll();
			PersistenceUtility.setAllAuthFieldCache(authFieldsAll);
		}
		// For the global id these are built entries, which are still filtered against stored
		// permissions like any others.
		List<AuthEntry> authEntries = getAuthEntryList(authId, authFieldsAll);
    
		if (authEntries == null || authEntries.size() <= 0) {
			// Returns null, not an empty list, when there are no entries or no permissions. An
			// empty list comes back when entries exist but none has a permission among authOpIds.
			return null;
		}
		List<GSPAuthPermission> permissionsAll = permissionMgr.getAllList();
		// The manager's full permission list is filtered here by authorization id instead of being
		// queried per authorization.
		List<GSPAuthPermission> permissions = permissionsAll.stream().filter(x -> x.getAuthorizationId().equals(authId)).collect(Collectors.toList());
		if (permissions == null || permissions.size() <= 0)
		{
			return null;
		}

		for (AuthEntry entry : authEntries)
		{
			List<GSPAuthPermission> authPermissions = permissions.stream().filter(p -> p.getAuthField().equals(entry.getAuthField())).collect(Collectors.toList());
			if (authPermissions == null || authPermissions.size() <= 0)
			{
				continue;
			}

			// For example, entry F with permissions for ops A and B, given authOpIds [B, C], is
			// returned with op B only. An entry with no match is dropped from the result.
			authPermissions = authPermissions.stream().filter(p -> authOpIds.contains(p.getAuthOpId())).collect(Collectors.toList());
			if (authPermissions == null || authPermissions.size() <= 0)
			{
				continue;
			}
			List<AuthOpBuildIn> authOpBuildIns = authPermissions.stream().map(p -> {
				AuthOpBuildIn opBuildIn = new AuthOpBuildIn();
				opBuildIn.setAuthorizationId(p.getAuthorizationId());
				opBuildIn.setId(p.getAuthOpId());
				opBuildIn.setName(p.getAuthOpName());
				return opBuildIn;
			}).collect(Collectors.toList());
			// Replaces the ops set by getAuthEntryList with the filtered ones, which carry no
			// permission id.
			entry.setAuthOps(authOpBuildIns);
			rtnAuthEntries.add(entry);
		}
		return rtnAuthEntries;
	}

	/**
	 * For the global id, builds one entry per global field with its state flags set to 1 and a
	 * single op, without reading the entry table. For any other id, it enriches the stored entries
	 * with field data and their permissions.
	 */
	private List<AuthEntry> getAuthEntryList(String authId, List<AuthField> authFields) {
		List<AuthEntry> authEntries = new ArrayList<>();
		if (authId.equals(GSPConstant.getGlobalId())) {
			List<AuthField> globalFields = authFieldRepo.findAllByIsGlobal(true);
			for (AuthField globalField : globalFields) {
				AuthEntry entry = new AuthEntry();
				// The entry id equals the field id, so each global field yields one entry with its
				// own id.
				entry.setId(globalField.getId());
				entry.setAuthorizationId(authId);
				entry.setAuthField(globalField.getId());
				entry.setAuthFieldCode(globalField.getCode());
				entry.setAuthFieldName(globalField.getName());
				entry.setCtrlObj("1");
				entry.setRealCtrlObj("1");
				entry.setState("1");
				entry.setRealState("1");
				entry.setAoFetcherType(globalField.getAoFetcherType());

				AuthOpBuildIn opBuildIn = new AuthOpBuildIn();
				// The op id is the global authorization id itself, not an operation id.
				opBuildIn.setId(authId);
				opBuildIn.setAuthorizationId(authId);
				List<AuthOpBuildIn> opBuildIns = new ArrayList<>();
				opBuildIns.add(opBuildIn);
				entry.setAuthOps(opBuildIns);
				authEntries.add(entry);
			}
			return authEntries;
		}
		authEntries = entryRepository.findByAuthorizationId(authId);
		if (authEntries == null || authEntries.size() <= 0)
		{
			// The repository result is returned as it is, whether null or empty.
			return authEntries;
		}
		for (AuthEntry entry : authEntries)
		{
			// An entry whose field is missing from the list gets no code or name and no realState
			// copy, but it still receives permissions below.
			AuthField authFiled = authFields.stream().filter(field -> field.getId().equals(entry.getAuthField())).findFirst().orElse(null);
			if (authFiled == null)
			{
				continue;
			}
			entry.setAuthFieldCode(authFiled.getCode());
			// Unlike getAuthEntryByAuthfield, this uses the full name even when a short name
			// exists.
			entry.setAuthFieldName(authFiled.getName());
			entry.setRealState(entry.getState());
		}
		List<GSPAuthPermission> permissions = permissionMgr.getPermissionByAuthorizationId(authId);
		for (AuthEntry entry : authEntries)
		{
			// All these permissions share the authorization, so matching is by field id. Each op
			// carries its permission id, which modifyByAuthorizationId later reuses.
			List<GSPAuthPermission> myPermissions = permissions.stream().filter(permission -> permission.getAuthField().equals(entry.getAuthField())).collect(Collectors.toList());
			if (myPermissions != null && myPermissions.size() > 0)
			{
				entry.setAuthOps(myPermissions.stream().map(permission -> {
					AuthOpBuildIn opBuildIn = new AuthOpBuildIn();
					opBuildIn.setPermissionId(permission.getId());
					opBuildIn.setId(permission.getAuthOpId());
					opBuildIn.setName(permission.getAuthOpName());
					opBuildIn.setAuthorizationId(permission.getAuthorizationId());
					return opBuildIn;
				}).collect(Collectors.toList()));
			}
		}
		return authEntries;
	}

	/**
	* 获取数据控制权限项
	*/
	@Override
	public List<AuthEntry> getAuthEntryByAuDataControl() {
		List<AuthField> authfields = authFieldRepo.findAllByAuDataControl(true);
		// Returns null when no field is flagged for data control.
		if (authfields == null || authfields.size() <= 0) {
			return null;
		}
		for (AuthField item : authfields)
		{
			// The field objects from the repository are changed in place, with the short name
			// replacing the name before it is copied into the entries.
			if (!StringUtils.isBlank(item.getShortName()))
			{
				item.setName(item.getShortName());
			}
		}
		List<AuthEntry> authEntries = new ArrayList<>();
		for (AuthField authField : authfields) {
			AuthEntry entry = new AuthEntry();
			entry.setId(authField.getId());
			entry.setAuthField(authField.getId());
			entry.setAuthFieldCode(authField.getCode());
			entry.setAuthFieldName(authField.getName());
			// Both the authorization id and the single op id are the data-control sentinel,
			// mirroring the global entries.
			entry.setAuthorizationId(GSPConstant.getAuDataControl());

			List<AuthOpBuildIn> opBuildIns = new ArrayList<>();
			AuthOpBuildIn opBuildIn = new AuthOpBuildIn();
			opBuildIn.setId(GSPConstant.getAuDataControl());
			opBuildIn.setAuthorizationId(GSPConstant.getAuDataControl());
			opBuildIns.add(opBuildIn);
			entry.setAuthOps(opBuildIns);
			authEntries.add(entry);
		}
		return authEntries;
	}
	public void modifyState(AuthEntry entry)
	{
		// Only the first stored entry for this authorization and field is updated. When none
		// exists, nothing is saved and no cache is cleared.
		List<AuthEntry> authEntries = entryRepository.findByAuthorizationIdAndAuthField(entry.getAuthorizationId(), entry.getAuthField());
		if (authEntries != null && authEntries.size() > 0)
		{
			// Only the state is taken from the argument, and every other column keeps its stored
			// value.
			authEntries.get(0).setState(entry.getState());
			entryRepository.save(authEntries.get(0));
			PersistenceUtility.removeAllAuthEntryCahce();
			PersistenceUtility.removeAllAuthPermissionCahce();
			PersistenceUtility.removeAuthPermissionsCacheByAuthId(entry.getAuthorizationId());
		}
	}

	/**
	* 创建授权项接口
	* @param dicAuth 授权id与授权操作id集合的映射
	* @param authfield 权限字段id
	*/
	public void generateAuthEntry(Map<String, List<String>> dicAuth, String authfield) {
		// A null map returns without saving or touching any cache.
		if (dicAuth == null)
		{
			return;
		}
		List<AuthEntry> authEntries = new ArrayList<>();
		List<GSPAuthPermission> authPermissions = new ArrayList<>();
		for (Map.Entry<String, List<String>> item : dicAuth.entrySet())
		{
			// An authorization mapped to a null or empty op list gets no entry and no permissions.
			if (item.getValue() == null || item.getValue().size() == 0)
			{
				continue;
			}
			// Existing entries are not looked up, so each key inserts a new entry row with a fresh
			// id.
			AuthEntry entry = new AuthEntry();
			entry.setId(PersistenceUtility.createGuid());
			entry.setAuthField(authfield);
			entry.setAuthorizationId(item.getKey());
			entry.setCtrlObj("1");
			entry.setState("1");
			entry.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
			authEntries.add(entry);
			List<String> opIds = item.getValue();

            // Builds one permission row per op id. For example, {auth1: [opA, opB], auth2: []}
            // yields one entry and two permissions for auth1 and nothing for auth2.
            for (String opId : opIds)
			{
				GSPAuthPermission permission = new GSPAuthPermission();
				permission.setId(PersistenceUtility.createGuid());
				permission.setAuthField(authfield);
				permission.setAuthorizationId(item.getKey());
				permission.setAuthOpId(opId);
				permission.setNote("接口自动生成");
				permission.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
				authPermissions.add(permission);
			}
			// Each authorization's permission cache is cleared inside the loop, before the rows
			// below are saved.
			PersistenceUtility.removeAuthPermissionsCacheByAuthId(item.getKey());
		}
		// Entries and permissions are saved in two separate bulk calls. The shared caches for
		// entries, permissions, ops, objects and security references are then cleared.
		entryRepository.saveAll(authEntries);
		permissionRepository.saveAll(authPermissions);
		PersistenceUtility.removeAllAuthEntryCahce();
		PersistenceUtility.removeAllAuthPermissionCahce();
		PersistenceUtility.removeAllAuthOpCahce();
		PersistenceUtility.removeAllAuthObjCahce();
		PersistenceUtility.removeAllAuthObjCahce();
		PersistenceUtility.removeAllSecurityEntryRefCache();
	}

	public Boolean getEnable(String authId, String authField) {
		List<AuthEntry> authEntries = entryRepository.findByAuthorizationIdAndAuthField(authId, authField);
		if (authEntries != null && authEntries.size() > 0) {
			// Only the first stored row's state is checked, and a blank state counts as enabled.
			if (StringUtils.isBlank(authEntries.get(0).getState())) { return true; }
			String state = authEntries.get(0).getState();
			// Any state other than exactly "0" is enabled. For example, "1" gives true and "0"
			// gives false, while a missing row gives false below.
			return !state.equals("0");
		}
		return false;
	}
}
