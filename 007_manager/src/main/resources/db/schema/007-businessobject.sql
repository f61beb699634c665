-- Business objects (006/007) with the root of the business object tree.
CREATE TABLE IF NOT EXISTS gspbusinessobject (
    id VARCHAR(36) PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(256),
    parentid VARCHAR(36),
    layer INTEGER,
    sortorder INTEGER,
    isdetail CHAR(1),
    sysinit CHAR(1)
);
INSERT INTO gspbusinessobject (id, code, name, parentid, layer, sortorder, isdetail, sysinit) VALUES
    ('root', 'root', '业务对象', NULL, 1, 0, '0', '1')
ON CONFLICT (id) DO NOTHING;
