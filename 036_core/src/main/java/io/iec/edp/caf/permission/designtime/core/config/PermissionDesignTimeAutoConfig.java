/*
 * Builds the Spring beans for the design-time permission managers on top of JPA repositories, and
 * publishes several of the managers as REST services. Repositories are generated only for the core
 * data package, while entities are scanned from that package and from two API data packages. Each
 * manager bean gets its repositories and collaborating managers as method parameters, so the
 * container builds those dependencies first. Each endpoint bean wraps a service implementation
 * around one or more managers and binds it to a path under /runtime/sys/v1.0.
 */
package io.iec.edp.caf.permission.designtime.core.config;

import io.iec.caf.data.jpa.repository.config.EnableCafJpaRepositories;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectDeployService;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuObjManager;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuthEntryManager;
import io.iec.edp.caf.datepermission.designtime.api.manager.ReAssignManager;
import io.iec.edp.caf.datepermission.designtime.api.manager.ReAssignUserManager;
import io.iec.edp.caf.permission.api.manager.designtime.AuthNavManager;
import io.iec.edp.caf.permission.api.manager.designtime.FuncOperationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuExtendManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthEntryManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthLogicObjManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpMapManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthPermissionManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.permission.designtime.core.data.AuthNavRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuExtendRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthEntryRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldGroupRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthLogicRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthOpMapRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthOperationRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthPermissionRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthorizationOpRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthorizationRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign.ReAssignRepositiory;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.custom.CustomAuObjRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.custom.CustomAuthEntryMapRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.custom.CustomAuthEntryRepository;
import io.iec.edp.caf.permission.designtime.core.data.operation.FuncOpRelationRepository;
import io.iec.edp.caf.permission.designtime.core.data.operation.OperationRepository;
import io.iec.edp.caf.permission.designtime.core.manager.AuthNavManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuExtendManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthEntryManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthFieldManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthLogicObjManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthOpManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthOpMapManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthPermissionManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthorizationManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthorizationOpManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.ReAssign.ReAssignManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.ReAssign.ReAssignUserManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.custom.CustomAuObjManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.custom.CustomAuthEntryManagerImpl;
import io.iec.edp.caf.permission.designtime.core.manager.operation.FuncOperationManagerImpl;
import io.iec.edp.caf.permission.designtime.core.rest.AuthNavService;
import io.iec.edp.caf.permission.designtime.core.rest.AuthNavServiceImpl;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthFieldService;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthFieldServiceImpl;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthLogicObjService;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthLogicObjServiceImpl;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthOperationService;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthOperationServiceImpl;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthorizationService;
import io.iec.edp.caf.permission.designtime.core.rest.datapermission.AuthorizationServiceImpl;
import io.iec.edp.caf.permission.designtime.core.rest.operation.FuncOperationService;
import io.iec.edp.caf.permission.designtime.core.rest.operation.FuncOperationServiceImpl;
import io.iec.edp.caf.permission.designtime.core.rest.reassign.ReAssignService;
import io.iec.edp.caf.permission.designtime.core.rest.reassign.ReAssignServiceImpl;
import io.iec.edp.caf.permission.util.EntityManagerProducer;
import io.iec.edp.caf.rest.RESTEndpoint;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * Entity scanning covers three packages, but repository generation covers only
 * io.iec.edp.caf.permission.designtime.core.data. A repository interface placed outside that
 * package would not become a bean, even if its entity is found.
 */
@Configuration
@EntityScan({"io.iec.edp.caf.permission.designtime.core.data", "io.iec.edp.caf.permission.api.data", "io.iec.edp.caf.datepermission.designtime.api.data"})
@EnableCafJpaRepositories("io.iec.edp.caf.permission.designtime.core.data")
public class PermissionDesignTimeAutoConfig {
	// Holds no fields and does no setup, because every object comes from the @Bean methods below.
	public PermissionDesignTimeAutoConfig() {

	}

	// @Primary makes this bean the one chosen when another FuncOperationManager is present and a
	// parameter such as funcOpRestEndpoint's asks for one by type.
	@Bean
	@Primary
	public FuncOperationManager funcOpManager(OperationRepository funcOpRepo, FuncOpRelationRepository funcOpRelationRepository, BusinessObjectService bizObjService, EntityManagerProducer emp) {
		// BusinessObjectService and EntityManagerProducer are not declared in this class, so the
		// application context has to supply them or this bean cannot be created.
		return new FuncOperationManagerImpl(funcOpRepo, funcOpRelationRepository, bizObjService, emp);
	}

	// Every endpoint method follows the same pattern: it wraps the manager in a service
	// implementation, then passes a base path and a one-element service array to RESTEndpoint.
	@Bean
	public RESTEndpoint funcOpRestEndpoint(FuncOperationManager manager) {
		FuncOperationService service = new FuncOperationServiceImpl(manager);
		return new RESTEndpoint("/runtime/sys/v1.0/funcOperations", new Object[]{service});
	}

	// AuthorizationManager is among its parameters, and that manager in turn pulls in the entry,
	// authorization-operation, custom-entry and permission managers. None of those depend back on
	// AuthFieldManager, and this must stay so, because constructor-style injection through
	// parameters cannot resolve a cycle.
	@Bean
	@Primary
	public AuthFieldManager authFieldManager(AuthFieldRepository repo, AuthLogicObjManager authLogicObjManager,
											 AuthFieldGroupRepository authFieldGroupRepo, BusinessObjectService bizService, AuthPermissionManager authPermissionManager,
											 AuthOpMapManager authOpMapManager, AuthorizationManager authorizationManager, ReAssignRepositiory reAssignRepositiory) {
		return new AuthFieldManagerImpl(repo, authLogicObjManager, authFieldGroupRepo, bizService, authPermissionManager, authOpMapManager, authorizationManager, reAssignRepositiory);
	}

	// AuthFieldManager, AuthorizationManager and AuthorizationOpManager each receive this one
	// instance.
	@Bean
	@Primary
	public AuthOpMapManager authOpMapManager(AuthOpMapRepository authOpMapRepository) {
		return new AuthOpMapManagerImpl(authOpMapRepository);
	}

	// Has no @Primary, unlike most managers here, so it offers no tie-break if another
	// AuthLogicObjManager bean is registered.
	@Bean
	public AuthLogicObjManager authLogicObjManager(AuthLogicRepository repo, IDatabaseObjectRtService service, IDatabaseObjectDeployService dboDeployService) {
		// Gets both the database-object runtime service and the deploy service from the context
		// rather than from this class.
		return new AuthLogicObjManagerImpl(repo, service, dboDeployService);
	}

	@Bean
	public RESTEndpoint authFieldEndpoint(AuthFieldManager manager) {
		AuthFieldService authFieldService = new AuthFieldServiceImpl(manager);
		return new RESTEndpoint("/runtime/sys/v1.0/authfields", new Object[]{authFieldService});
	}

	@Bean
	public RESTEndpoint authLogicEndpoint(AuthLogicObjManager manager) {
		AuthLogicObjService authLogicObjService = new AuthLogicObjServiceImpl(manager);
		return new RESTEndpoint("/runtime/sys/v1.0/authlogics", new Object[]{authLogicObjService});
	}

	// Within this class, only authOpEndpoint consumes this manager. The authorization beans work
	// through AuthorizationOpManager and AuthOpMapManager instead.
	@Bean
	public AuthOpManager authOpManager(AuthOperationRepository repository) {
		return new AuthOpManagerImpl(repository);
	}

	@Bean
	public RESTEndpoint authOpEndpoint(AuthOpManager authOpManager) {
		AuthOperationService service = new AuthOperationServiceImpl(authOpManager);
		return new RESTEndpoint("/runtime/sys/v1.0/authops", new Object[]{service});
	}

	// entryImplManager below registers a second object of the same implementation. Without
	// @Primary, the AuthEntryManager parameters of authorizationManager and authorizationEndpoint
	// would each see two candidates.
	@Bean
	@Primary
	public AuthEntryManager entryManager(AuthEntryRepository repository, AuthPermissionManager permissionMgr, AuthFieldRepository authFieldRepo,
										 AuthPermissionRepository permissionRepository) {
		return new AuthEntryManagerImpl(repository, permissionMgr, authFieldRepo, permissionRepository);
	}

	// Registered under the explicit name AuthEntryManagerImpl and the concrete type, for lookups
	// by that name or class. It is a separate instance from entryManager, built from the same four
	// dependencies, so any state held inside one is not visible through the other.
	@Bean("AuthEntryManagerImpl")
	public AuthEntryManagerImpl entryImplManager(AuthEntryRepository repository, AuthPermissionManager permissionMgr, AuthFieldRepository authFieldRepo,
												 AuthPermissionRepository permissionRepository) {
		return new AuthEntryManagerImpl(repository, permissionMgr, authFieldRepo, permissionRepository);
	}

	// At ten parameters, this is the widest bean in the class. The custom entry and custom object
	// managers from the gsp region must be built before it.
	@Bean
	@Primary
	public AuthorizationManager authorizationManager(AuthorizationRepository repo, AuthEntryManager entryManager, BusinessObjectService bizService,
													 AuthorizationOpManager authorizationOpManager, AuthOpMapManager authOpMapManager,
													 CustomAuthEntryManager customAuthEntryManager, AuthFieldRepository authFieldRepo,
													 AuthPermissionManager permissionMgr, CustomAuObjManager customAuObjManager,
													 ReAssignRepositiory reAssignRepositiory) {
		return new AuthorizationManagerImpl(repo, entryManager, bizService, authorizationOpManager, authOpMapManager,
				customAuthEntryManager, authFieldRepo, permissionMgr, customAuObjManager, reAssignRepositiory);
	}

	// Gets both the raw AuthOpMapRepository and the AuthOpMapManager built over that repository
	// type, so it can reach operation maps directly or through the manager.
	@Bean
	@Primary
	public AuthorizationOpManager authorizationOpManager(AuthorizationOpRepository authorizationOpRepository, AuthOpMapRepository authOpMapRepository,
														 AuthOpMapManager authOpMapManager, AuthPermissionRepository authPermissionRepository) {
		return new AuthorizationOpManagerImpl(authorizationOpRepository, authOpMapRepository,
				authOpMapManager, authPermissionRepository);
	}

	// The only endpoint that combines several managers. It gives the authorization manager, the
	// authorization-operation manager and the primary AuthEntryManager to one service.
	@Bean
	public RESTEndpoint authorizationEndpoint(AuthorizationManager authorizationManager, AuthorizationOpManager authorizationOpManager, AuthEntryManager authEntryManager) {
		AuthorizationService authorizationService = new AuthorizationServiceImpl(authorizationManager, authorizationOpManager, authEntryManager);
		return new RESTEndpoint("/runtime/sys/v1.0/authorizations", new Object[]{authorizationService});
	}

	@Bean
	public RESTEndpoint reAssignServiceEndpoint() {
		// The method takes no parameters, so ReAssignServiceImpl is constructed without any
		// dependency handed over by the container.
		ReAssignService reAssignService = new ReAssignServiceImpl();
		return new RESTEndpoint("/runtime/sys/v1.0/reassigns", new Object[]{reAssignService});
	}

	//region gsp
	@Bean
	@Primary
	public AuthPermissionManager gspAuthPermissionManager(AuthPermissionRepository authPermissionRepository,
														  AuthFieldRepository authFieldRepository,
														  AuthorizationOpRepository authorizationOpRepository) {
		// This primary AuthPermissionManager is injected into authFieldManager, entryManager,
		// entryImplManager and authorizationManager. It is built over the permission, field and
		// authorization-operation repositories.
		return new AuthPermissionManagerImpl(authPermissionRepository, authFieldRepository, authorizationOpRepository);
	}

	@Bean
	@Primary
	public CustomAuthEntryManager customAuthEntryManager(CustomAuObjManager customAuObjManager,
														 CustomAuthEntryRepository customAuthEntryRepo,
														 CustomAuthEntryMapRepository customAuthEntryMapRepo) {
		// customAuObjManager is declared further down, but declaration order does not matter: the
		// container resolves the parameter before it calls this method.
		return new CustomAuthEntryManagerImpl(customAuObjManager, customAuthEntryRepo, customAuthEntryMapRepo);
	}

	// Also injected directly into authorizationManager, so that manager and CustomAuthEntryManager
	// share this single instance.
	@Bean
	public CustomAuObjManager customAuObjManager(CustomAuObjRepository customAuObjRepo) {
		return new CustomAuObjManagerImpl(customAuObjRepo);
	}

	@Bean
	@Primary
	public ReAssignManager reAssignManager() {
		// The bean is whatever ReAssignManagerImpl.getInstance() returns, not a newly constructed
		// object, so no constructor arguments come from the container.
		return ReAssignManagerImpl.getInstance();
	}

	@Bean
	@Primary
	public ReAssignUserManager reAssignUserManager() {
		// No bean in this class takes a ReAssignManager or ReAssignUserManager parameter. Both are
		// only registered here for injection by type.
		return ReAssignUserManagerImpl.getInstance();
	}
	//endregion gsp

	@Bean
	public AuExtendManager auExtendManager(AuExtendRepository repo) {
		// Built from its repository alone, and like authNavManager it carries no @Primary.
		return new AuExtendManagerImpl(repo);
	}

	@Bean
	public AuthNavManager authNavManager(AuthNavRepository authNavRepo) {
		return new AuthNavManagerImpl(authNavRepo);
	}

	@Bean
	public RESTEndpoint authNavEndpoint(AuthNavManager authNavManager) {
		// Receives the authNavManager bean defined just above, and the endpoint serves it at the
		// authnavs path.
		AuthNavService authNavService = new AuthNavServiceImpl(authNavManager);
		return new RESTEndpoint("/runtime/sys/v1.0/authnavs", new Object[]{authNavService});
	}

}
