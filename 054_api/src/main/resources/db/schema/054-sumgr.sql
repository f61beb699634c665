-- Service-unit deployment (054 SUService): the app each su belongs to, and the app servers (addresses) of each app.
CREATE TABLE IF NOT EXISTS gspsuinstance (
    su VARCHAR(128) PRIMARY KEY,
    app VARCHAR(128),
    createdtime TIMESTAMP WITH TIME ZONE,
    creator VARCHAR(128),
    lastmodifiedtime TIMESTAMP WITH TIME ZONE,
    lastmodifier VARCHAR(128)
);
CREATE TABLE IF NOT EXISTS gspappserverinstance (
    id VARCHAR(36) PRIMARY KEY,
    appserver VARCHAR(128),
    ip VARCHAR(128),
    port VARCHAR(16),
    appurl VARCHAR(512) NOT NULL DEFAULT '',
    deploymode VARCHAR(8),
    apptype VARCHAR(8)
);
