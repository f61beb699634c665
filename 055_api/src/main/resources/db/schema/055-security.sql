-- Security manager settings (055 SecuritySetting); 036 reads row 'securityswitch' natively.
CREATE TABLE IF NOT EXISTS gspsecmgrsetting (
    id VARCHAR(36) PRIMARY KEY,
    funcobj VARCHAR(128),
    usertype VARCHAR(128),
    funcop VARCHAR(128),
    funcpage VARCHAR(512),
    canmgrusertypescope VARCHAR(512),
    creator VARCHAR(64),
    createdtime TIMESTAMP,
    lastmodifier VARCHAR(64),
    lastmodifiedtime TIMESTAMP
);
