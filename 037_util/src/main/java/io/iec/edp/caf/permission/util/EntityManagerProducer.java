/*
 * Lombok bean holding a JPA EntityManager that the container injects through @PersistenceContext,
 * with a generated getter and setter.
 */
package io.iec.edp.caf.permission.util;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class EntityManagerProducer {

    @PersistenceContext
    private EntityManager em;
}
