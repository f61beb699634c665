-- Stored database objects (027 GspDatabaseObject): searchable columns plus the whole object as JSON.
CREATE TABLE IF NOT EXISTS gspdatabaseobject (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    businessobjectid VARCHAR(36),
    isi18nobject CHAR(1),
    tenantidcolumncode VARCHAR(128),
    isfiscaltable CHAR(1),
    type INTEGER,
    version VARCHAR(64),
    content TEXT,
    createdtime TIMESTAMP,
    lastmodifiedtime TIMESTAMP
);
