-- Permission design time (035/028 entities, 036 repositories and native SQL).
CREATE TABLE IF NOT EXISTS gspoperation (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    parentid VARCHAR(36),
    businessid VARCHAR(36),
    type INTEGER,
    sortorder INTEGER,
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspfunctionoprelation (
    id VARCHAR(36) PRIMARY KEY,
    functionid VARCHAR(36),
    operationid VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
-- Roles and their function operations, as far as 036 reads and writes them.
CREATE TABLE IF NOT EXISTS gsprole (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256)
);
CREATE TABLE IF NOT EXISTS gsproleop (
    id VARCHAR(36) PRIMARY KEY,
    roleid VARCHAR(36),
    operationid VARCHAR(36),
    creator VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthfield (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    shortname VARCHAR(256),
    su VARCHAR(128),
    path VARCHAR(256),
    layer INTEGER,
    isdetail BOOLEAN,
    parentid VARCHAR(36),
    isparentsu BOOLEAN,
    sortorder INTEGER,
    sysinit BOOLEAN,
    datasourceid VARCHAR(128),
    datasourcetype VARCHAR(128),
    datafetcherserialize TEXT,
    displaytree BOOLEAN,
    aofetchertype INTEGER,
    partitiontable VARCHAR(128),
    isglobal BOOLEAN,
    audatacontrol BOOLEAN,
    state VARCHAR(36),
    note VARCHAR(512),
    type INTEGER,
    isyear BOOLEAN,
    yearvariable VARCHAR(128),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthfieldgroup (
    id VARCHAR(36) PRIMARY KEY,
    authfield VARCHAR(36),
    groupauthfield VARCHAR(36),
    refelementid VARCHAR(128),
    filtertype INTEGER,
    groupvariable VARCHAR(128),
    helpcolumns VARCHAR(512),
    isaugroup BOOLEAN,
    dimensionorder INTEGER,
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthlogicobj (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    businessid VARCHAR(36),
    datasourceid VARCHAR(36),
    isyear BOOLEAN,
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthoperation (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256)
);
CREATE TABLE IF NOT EXISTS gspauthorization (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    businessid VARCHAR(36),
    parentid VARCHAR(36),
    type VARCHAR(36),
    sortorder INTEGER,
    note VARCHAR(512),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthorizationop (
    id VARCHAR(36) PRIMARY KEY,
    opid VARCHAR(36),
    authorizationid VARCHAR(36),
    code VARCHAR(128),
    name VARCHAR(256),
    type INTEGER NOT NULL DEFAULT 0,
    sortorder INTEGER NOT NULL DEFAULT 0,
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthopmap (
    id VARCHAR(36) PRIMARY KEY,
    authorizationid VARCHAR(36),
    authopid VARCHAR(36),
    funcopid VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthentry (
    id VARCHAR(36) PRIMARY KEY,
    authorizationid VARCHAR(36),
    authfield VARCHAR(36),
    state VARCHAR(36),
    ctrlobj VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthpermission (
    id VARCHAR(36) PRIMARY KEY,
    authorizationid VARCHAR(36),
    authfield VARCHAR(36),
    authopid VARCHAR(36),
    note VARCHAR(512),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauextend (
    id VARCHAR(36) PRIMARY KEY,
    type VARCHAR(36),
    auobjid VARCHAR(36),
    authfield VARCHAR(36),
    authopid VARCHAR(36),
    exvalue VARCHAR(512),
    ex1 VARCHAR(256),
    ex2 VARCHAR(256),
    ex3 VARCHAR(256),
    state VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspcustomauobj (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    type VARCHAR(36),
    controlscopenote VARCHAR(512),
    parentid VARCHAR(36)
);
CREATE TABLE IF NOT EXISTS gspcustomauthentry (
    id VARCHAR(36) PRIMARY KEY,
    auobjid VARCHAR(36),
    authfieldid VARCHAR(36),
    authfieldname VARCHAR(256),
    ctrlobj VARCHAR(36),
    state VARCHAR(36)
);
CREATE TABLE IF NOT EXISTS gspcustomauthentrymap (
    id VARCHAR(36) PRIMARY KEY,
    customauobjid VARCHAR(36),
    originauobjid VARCHAR(36),
    authfieldid VARCHAR(36)
);
CREATE TABLE IF NOT EXISTS gspreassign (
    id VARCHAR(36) PRIMARY KEY,
    authorizationid VARCHAR(36),
    authfieldid VARCHAR(36),
    type VARCHAR(36),
    assigntype VARCHAR(36),
    controltype VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspreassignuser (
    id VARCHAR(36) PRIMARY KEY,
    authorizationid VARCHAR(36),
    authfieldid VARCHAR(36),
    opid VARCHAR(36),
    userid VARCHAR(36),
    authstate VARCHAR(36),
    createdtime TIMESTAMP,
    creator VARCHAR(64),
    lastmodifiedtime TIMESTAMP,
    lastmodifier VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS gspauthnav (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    parentid VARCHAR(36),
    sortorder INTEGER
);
-- The template of the permission result tables (GSPAuresult<code>) that AuthLogicObjManagerImpl deploys
-- for each logic object: a database object (027 gspdatabaseobject, content as DatabaseObjectCommonUtil writes it).
INSERT INTO gspdatabaseobject (id, code, name, isi18nobject, isfiscaltable, type, version, content) VALUES
    ('GSPAURESULTTEMPLATE', 'GSPAURESULTTEMPLATE', 'GSPAURESULTTEMPLATE', '0', '0', 0, '1',
     '{"Id":"GSPAURESULTTEMPLATE","Code":"GSPAURESULTTEMPLATE","Name":"GSPAURESULTTEMPLATE","Type":0,"Version":"1","Description":null,"Columns":[{"Id":"gspauresulttemplate-col-01","Code":"ID","Name":"ID","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":true,"isNullable":false,"isUnique":true},{"Id":"gspauresulttemplate-col-02","Code":"PackageId","Name":"PackageId","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-03","Code":"GroupId","Name":"GroupId","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-04","Code":"AuthorizationId","Name":"AuthorizationId","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-05","Code":"AuthField","Name":"AuthField","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-06","Code":"AuthOpId","Name":"AuthOpId","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-07","Code":"AoData","Name":"AoData","Type":2,"Version":null,"Description":null,"Length":1000,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-08","Code":"RuleData","Name":"RuleData","Type":2,"Version":null,"Description":null,"Length":0,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"NClob","DataTypeStr":"NClob","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-09","Code":"FieldAccessFlag","Name":"FieldAccessFlag","Type":2,"Version":null,"Description":null,"Length":0,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Int","DataTypeStr":"Int","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-10","Code":"AssId1","Name":"AssId1","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-11","Code":"AssId2","Name":"AssId2","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-12","Code":"AssId3","Name":"AssId3","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false}],"BusinessObjectId":null,"PkName":null,"PrimaryKey":["gspauresulttemplate-col-01"],"Indexes":[{"Id":"IDX_GSPAURESULTTEMPLATE","Code":"IDX_GSPAURESULTTEMPLATE","Name":"IDX_GSPAURESULTTEMPLATE","Type":null,"Version":null,"Description":null,"Columns":[{"Id":"gspauresulttemplate-col-02","Code":"PackageId","Name":"PackageId","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false},{"Id":"gspauresulttemplate-col-04","Code":"AuthorizationId","Name":"AuthorizationId","Type":2,"Version":null,"Description":null,"Length":36,"Precision":0,"Scale":0,"DefaultValue":null,"UcName":null,"DataType":"Varchar","DataTypeStr":"Varchar","ifPrimaryKey":false,"isNullable":true,"isUnique":false}],"ifPrimary_Key":false,"isCluster_Constraint":false,"isUnique_Constraint":false}],"MultiLanguageColumns":[],"TenantIdentityColumn":null,"DboTableNameRule":null,"HasNameRule":false,"isI18nObject":false,"isFiscalTable":false,"isSynHis":false,"isUsingTimeStamp":false}')
ON CONFLICT (id) DO NOTHING;
