package io.iec.caf.data.jpa.repository;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's io.iec.caf.data.jpa library (CafI18nStringColumn): marks a String field
 * that has a value per language.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CafI18nStringColumn {
}
