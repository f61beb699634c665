-- Lock service (032/033): data locks (GspLock) and batch locks (GspBatchLock).
CREATE TABLE IF NOT EXISTS gsplock (
    id VARCHAR(36) PRIMARY KEY,
    mkid VARCHAR(128),
    categoryid VARCHAR(128),
    dataid VARCHAR(128),
    replacedscope INTEGER,
    lockedscope INTEGER,
    keeptime BIGINT,
    comments VARCHAR(1024),
    funcid VARCHAR(128),
    sessionid VARCHAR(128),
    contextid VARCHAR(128),
    userid VARCHAR(128),
    locktime TIMESTAMP WITH TIME ZONE,
    suname VARCHAR(128)
);
CREATE INDEX IF NOT EXISTS idx_gsplock_data ON gsplock (mkid, categoryid, dataid);
CREATE TABLE IF NOT EXISTS gspbatchlock (
    id VARCHAR(36) PRIMARY KEY,
    mkid VARCHAR(128),
    categoryid VARCHAR(128),
    dataid VARCHAR(128),
    groupid VARCHAR(36),
    sessionid VARCHAR(128),
    contextid VARCHAR(128),
    funcid VARCHAR(128),
    comments VARCHAR(1024),
    expiredtime TIMESTAMP WITH TIME ZONE,
    locktime TIMESTAMP WITH TIME ZONE,
    userid VARCHAR(128),
    suname VARCHAR(128)
);
CREATE INDEX IF NOT EXISTS idx_gspbatchlock_data ON gspbatchlock (mkid, categoryid, dataid);
