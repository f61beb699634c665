package io.iec.edp.caf.databaseobject.rtmanager.repository;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.databaseobject.api.entity.GspDatabaseObject;

import java.util.ArrayList;

/**
 * Queries come from the method names over the named properties. findByCode returns null when
 * nothing matches and fails when several rows match.
 */
public interface GspDatabaseObjectRepository extends DataRepository<GspDatabaseObject, String> {
    /**
     * 根据数据库对象编号查询数据库对象
     *
     * @param code 数据库对象编号
     * @return 数据库对象
     */
    GspDatabaseObject findByCode(String code);

    /**
     * 根据数据库对象所属BO查询数据库对象
     *
     * @param id 业务对象ID
     * @return 数据库对象列表
     */
    ArrayList<GspDatabaseObject> findAllByBusinessObjectId(String id);

    /**
     * 将数据库对象中的所有多语表查询出来
     *
     * @param isI18NObject 是否多语对象
     * @return 数据库对象列表
     */
    ArrayList<GspDatabaseObject> findAllByIsI18NObject(String isI18NObject);

    /**
     * 根据数据库对象类型查询数据库对象
     *
     * @param type 数据库对象类型
     * @return 数据库对象列表
     */
    ArrayList<GspDatabaseObject> findAllByType(int type);
}
