-- Multi-tenancy (057/058): tenants, their app instances, database connections, su-to-connection mappings
-- and instance clusters.
CREATE TABLE IF NOT EXISTS ecptenant (
    id INTEGER PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256)
);
CREATE TABLE IF NOT EXISTS ecpappinstance (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    tenantid INTEGER,
    clusterid VARCHAR(128),
    dataisolation VARCHAR(32),
    createdtime TIMESTAMP,
    expiredtime TIMESTAMP,
    status INTEGER,
    portalurl VARCHAR(512),
    description VARCHAR(512)
);
CREATE TABLE IF NOT EXISTS ecpdbconnection (
    id VARCHAR(36) PRIMARY KEY,
    appinstanceid VARCHAR(36),
    url VARCHAR(1024),
    username VARCHAR(128),
    password VARCHAR(256),
    driverclassname VARCHAR(256)
);
CREATE TABLE IF NOT EXISTS ecpsudbmapping (
    id VARCHAR(36) PRIMARY KEY,
    appinstanceid VARCHAR(36),
    su VARCHAR(128),
    dbconnectionid VARCHAR(36),
    lastmodifiedtime TIMESTAMP
);
CREATE TABLE IF NOT EXISTS ecpinstancecluster (
    id VARCHAR(128) PRIMARY KEY,
    name VARCHAR(256),
    description VARCHAR(512)
);
CREATE TABLE IF NOT EXISTS ecpinstclusterrelation (
    id VARCHAR(36) PRIMARY KEY,
    clusterid VARCHAR(128)
);
