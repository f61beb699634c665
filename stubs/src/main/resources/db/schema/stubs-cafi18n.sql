-- Per-language values of multi-language entity fields, kept by the io.iec.caf.data.jpa stand-in (stubs/).
CREATE TABLE IF NOT EXISTS cafi18ncolumnvalue (
    entityname VARCHAR(128) NOT NULL,
    entityid VARCHAR(128) NOT NULL,
    columnname VARCHAR(128) NOT NULL,
    language VARCHAR(36) NOT NULL,
    value VARCHAR(4000),
    PRIMARY KEY (entityname, entityid, columnname, language)
);
