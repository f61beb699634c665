-- i18n local client tables (031): languages, regions, region dictionary, data formats, time zones.
CREATE TABLE IF NOT EXISTS ecplanguage (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(36),
    name VARCHAR(128),
    fieldsuffix VARCHAR(36),
    enabled BOOLEAN NOT NULL DEFAULT FALSE,
    sysinit BOOLEAN NOT NULL DEFAULT FALSE,
    sortorder INTEGER,
    lastmodifiedtime TIMESTAMP
);
CREATE TABLE IF NOT EXISTS ecpregion (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(36),
    name VARCHAR(128),
    countrycode VARCHAR(36),
    timezoneid VARCHAR(128),
    dataformatid VARCHAR(36),
    enabled BOOLEAN NOT NULL DEFAULT FALSE,
    creator VARCHAR(64),
    createdtime TIMESTAMP,
    lastmodifier VARCHAR(64),
    lastmodifiedtime TIMESTAMP
);
CREATE TABLE IF NOT EXISTS ecpregioncodedict (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(36),
    name VARCHAR(128),
    countrycode VARCHAR(36)
);
CREATE TABLE IF NOT EXISTS ecpdataformat (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(36),
    name VARCHAR(128),
    langcode VARCHAR(36),
    dateformat VARCHAR(64),
    timeformat VARCHAR(64),
    numberformat BYTEA,
    addressformat BYTEA,
    creator VARCHAR(64),
    createddate TIMESTAMP,
    lastmodifier VARCHAR(64),
    lastmodifieddate TIMESTAMP,
    tenantid INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ecptimezoneinfo (
    id VARCHAR(128) PRIMARY KEY,
    name VARCHAR(256),
    baseoffset DOUBLE PRECISION NOT NULL DEFAULT 0
);
INSERT INTO ecplanguage (id, code, name, fieldsuffix, enabled, sysinit, sortorder) VALUES
    ('zh-CHS', 'zh-CHS', '简体中文', 'chs', TRUE, TRUE, 1),
    ('en', 'en', 'English', 'en', TRUE, TRUE, 2),
    ('zh-CHT', 'zh-CHT', '繁體中文', 'cht', TRUE, TRUE, 3)
ON CONFLICT (id) DO NOTHING;
INSERT INTO ecptimezoneinfo (id, name, baseoffset) VALUES
    ('China Standard Time', '(UTC+08:00) Beijing, Chongqing, Hong Kong, Urumqi', 8),
    ('UTC', '(UTC) Coordinated Universal Time', 0)
ON CONFLICT (id) DO NOTHING;
INSERT INTO ecpregioncodedict (id, code, name, countrycode) VALUES
    ('CN', 'CN', 'China', 'CN'),
    ('HK', 'HK', 'Hong Kong SAR', 'CN'),
    ('MO', 'MO', 'Macao SAR', 'CN'),
    ('TW', 'TW', 'Taiwan', 'CN'),
    ('US', 'US', 'United States', 'US'),
    ('GB', 'GB', 'United Kingdom', 'GB')
ON CONFLICT (id) DO NOTHING;
