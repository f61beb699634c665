package io.iec.edp.caf.data.orm.jpa;

import org.hibernate.boot.model.naming.ImplicitNamingStrategyJpaCompliantImpl;

/**
 * Implicit names as JPA defines them (entity and field names as written); the letter case is left
 * to {@link CAFPhysicalNamingStrategy}.
 */
public class CAFImplicitNamingStrategy extends ImplicitNamingStrategyJpaCompliantImpl {
}
