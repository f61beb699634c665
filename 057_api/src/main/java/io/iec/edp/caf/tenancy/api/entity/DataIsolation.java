package io.iec.edp.caf.tenancy.api.entity;

/**
 * 多租户配置-数据隔离级别
 */
public enum DataIsolation
{
    //不隔离，即所有应用共用一个数据源
    None,

    //各个应用使用独立的数据库
    Database,

    //在同一个数据库中，每个应用使用一个schema
    Schema,

    //多个应用共享一套数据库表
    Discriminator
}
