-- Security entries (052 entities, 053 repositories).
CREATE TABLE IF NOT EXISTS gspsecurityentry (
    id VARCHAR(36) PRIMARY KEY,
    ex1 VARCHAR(256),
    ex2 VARCHAR(256),
    ex3 VARCHAR(256),
    ex4 VARCHAR(256),
    ex5 VARCHAR(256),
    exttype VARCHAR(128),
    authtype INTEGER,
    authobjids VARCHAR(2000),
    authobjnames VARCHAR(2000),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64),
    tenantid INTEGER
);
CREATE TABLE IF NOT EXISTS gspauthfieldentry (
    id VARCHAR(36) PRIMARY KEY,
    entryid VARCHAR(36),
    fieldid VARCHAR(128),
    authfieldid VARCHAR(36),
    authobjid VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64),
    tenantid INTEGER
);
CREATE TABLE IF NOT EXISTS gspauthoperationentry (
    id VARCHAR(36) PRIMARY KEY,
    entryid VARCHAR(36),
    authfieldentryid VARCHAR(36),
    actionid VARCHAR(128),
    operationid VARCHAR(36),
    note VARCHAR(256),
    ex1 VARCHAR(256),
    ex2 VARCHAR(256),
    ex3 VARCHAR(256),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64),
    tenantid INTEGER
);
CREATE TABLE IF NOT EXISTS gspoperationentry (
    id VARCHAR(36) PRIMARY KEY,
    entryid VARCHAR(36),
    actionid VARCHAR(128),
    operationid VARCHAR(36),
    note VARCHAR(256),
    ex1 VARCHAR(256),
    ex2 VARCHAR(256),
    ex3 VARCHAR(256),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64),
    tenantid INTEGER
);
