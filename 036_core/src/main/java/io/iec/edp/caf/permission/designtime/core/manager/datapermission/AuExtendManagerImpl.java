/*
 * Passes lookups straight to the repository's finders and returns their lists unchanged: one by
 * type alone, one by type, object id and field id.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuExtend;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuExtendManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuExtendRepository;

import java.util.List;

/**
 * The  AuExtend Manager Impl
 *
 */
public class AuExtendManagerImpl implements AuExtendManager {

	private AuExtendRepository auExtendRepository;

	public AuExtendManagerImpl(AuExtendRepository auExtendRepository)
	{
		this.auExtendRepository=auExtendRepository;
	}
	public List<AuExtend> getByType(String type){
		return auExtendRepository.findByType(type);

	}
	/**
	 * auobjId feeds the finder's AuObjId criterion and authFieldId its AuthField criterion, so the
	 * arguments must stay in this order.
	 */
	public List<AuExtend> getByTypeAndAuthfield(String type,String auobjId,String authFieldId){
		return auExtendRepository.findByTypeAndAuObjIdAndAuthField(type,auobjId,authFieldId);
	}
}
