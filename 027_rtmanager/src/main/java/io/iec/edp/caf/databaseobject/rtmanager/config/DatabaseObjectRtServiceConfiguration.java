/*
 * Wires the database object runtime into Spring. It enables JPA repositories and entity scanning,
 * builds the runtime service over the repository and publishes that service as a REST endpoint. It
 * also provides the deploy service together with the DBInfo bean named dboDBConfig, which is
 * derived from the spring.datasource settings and is what the deploy service's autowired field
 * receives.
 */
package io.iec.edp.caf.databaseobject.rtmanager.config;

import io.iec.edp.caf.databaseobject.api.entity.DBInfo;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectDeployService;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.databaseobject.rtmanager.DatabaseObjectDeployServiceImpl;
import io.iec.edp.caf.databaseobject.rtmanager.DatabaseObjectRtService;
import io.iec.edp.caf.databaseobject.rtmanager.repository.GspDatabaseObjectRepository;
import io.iec.edp.caf.rest.RESTEndpoint;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableJpaRepositories(basePackages = { "io.iec.edp.caf.databaseobject.rtmanager.repository" })
@EntityScan("io.iec.edp.caf.databaseobject.api.entity")
public class DatabaseObjectRtServiceConfiguration {
    /**
     * 数据库对象运行时服务
     * @param repo 数据库对象仓库
     * @return 数据库对象运行时服务
     */
    @Bean
    public IDatabaseObjectRtService databaseObjectRtService(GspDatabaseObjectRepository repo) {
        return new DatabaseObjectRtService(repo);
    }

    /**
     * 数据库对象运行时接口
     * @param databaseObjectRtService 数据库对象运行时服务
     */
    @Bean
    public RESTEndpoint databaseObjectsRTEndpoint(IDatabaseObjectRtService databaseObjectRtService) {
        return new RESTEndpoint("/runtime/sys/v1.0/database-objects", databaseObjectRtService);
    }

	@Bean
	public IDatabaseObjectDeployService databaseObjectDeployService() {
		// The service is created with new, but because it is a bean, Spring still injects its
		// @Autowired dboDBConfig field.
		return new DatabaseObjectDeployServiceImpl();
	}


	/**
	 * 数据库对象部署使用的数据库连接信息
	 */
	@Bean(name = "dboDBConfig")
	@ConfigurationProperties(prefix = "spring.datasource")
	public DBInfo masterDataSource(DataSourceProperties properties) {
		// Copies the URL and credentials from the standard datasource properties. The
		// @ConfigurationProperties prefix also lets Spring bind matching spring.datasource keys
		// onto the returned object.
		DBInfo dbInfo = new DBInfo();
		String url = properties.getUrl();
		dbInfo.setUrl(url);
		dbInfo.setPassWord(properties.getPassword());
		dbInfo.setUserName(properties.getUsername());
		// 从JDBC URL（jdbc:<类型>:...）中解析数据库类型
		String tempStr = url.substring(url.indexOf(":") + 1);
		String dbtype = tempStr.substring(0, tempStr.indexOf(":"));
		if (dbtype.equals("dm")) {
			dbInfo.setDbType(DbType.DM);
		} else if (dbtype.equals("postgresql")) {
			dbInfo.setDbType(DbType.PgSQL);
		} else if (dbtype.equals("oracle")) {
			dbInfo.setDbType(DbType.Oracle);
		} else if (dbtype.equals("sqlserver")) {
			dbInfo.setDbType(DbType.SQLServer);
		} else if (dbtype.equals("highgo")) {
			dbInfo.setDbType(DbType.HighGo);
		}
		// A type outside the five listed leaves dbType unset.
		return dbInfo;
	}
}
