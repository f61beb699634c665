package io.iec.caf.data.jpa.repository;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import org.hibernate.persister.entity.PersistersContext;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;

import javax.persistence.EntityManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for the maker's io.iec.caf.data.jpa library (the base class behind CafJpaRepository).
 * The per-language values of the {@link CafI18nStringColumn} fields are kept in the table
 * cafi18ncolumnvalue (entity name, entity id, field, language, value). findById and findAll give
 * such a field the value of the language whose field suffix is the current
 * {@link PersistersContext#getCurrentLangSuffix()} (when one is stored; the entity is then detached).
 */
public class CafJpaRepositoryImpl<T, ID> extends SimpleJpaRepository<T, ID> implements CafJpaRepository<T, ID> {
    private final JpaEntityInformation<T, ?> entityInformation;
    private final EntityManager em;
    private final List<Field> i18nFields = new ArrayList<>();

    public CafJpaRepositoryImpl(JpaEntityInformation<T, ?> entityInformation, EntityManager em) {
        super(entityInformation, em);
        this.entityInformation = entityInformation;
        this.em = em;
        for (Class<?> type = entityInformation.getJavaType(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(CafI18nStringColumn.class)) {
                    field.setAccessible(true);
                    i18nFields.add(field);
                }
            }
        }
    }

    @Override
    @Transactional
    public T save(T entity, CafI18nColumnDict dict) {
        T saved = save(entity);
        String id = String.valueOf(entityInformation.getId(saved));
        if (dict != null) {
            for (Map.Entry<String, Map<String, String>> column : dict.getColI18nValues().entrySet()) {
                em.createNativeQuery("delete from cafi18ncolumnvalue where entityname = ?1 and entityid = ?2 and columnname = ?3")
                        .setParameter(1, entityInformation.getEntityName()).setParameter(2, id)
                        .setParameter(3, column.getKey()).executeUpdate();
                for (Map.Entry<String, String> value : column.getValue().entrySet()) {
                    em.createNativeQuery("insert into cafi18ncolumnvalue (entityname, entityid, columnname, language, value) values (?1, ?2, ?3, ?4, ?5)")
                            .setParameter(1, entityInformation.getEntityName()).setParameter(2, id)
                            .setParameter(3, column.getKey()).setParameter(4, value.getKey())
                            .setParameter(5, value.getValue()).executeUpdate();
                }
            }
        }
        return saved;
    }

    @Override
    @Transactional(readOnly = true)
    public Optional<CafI18nEntity<T>> findByIdWithAllI18nColumn(ID id) {
        return super.findById(id).map(entity -> new CafI18nEntity<>(entity, readDict(String.valueOf(id))));
    }

    @Override
    public Optional<T> findById(ID id) {
        return super.findById(id).map(this::applyCurrentLanguage);
    }

    @Override
    public List<T> findAll() {
        List<T> list = super.findAll();
        list.forEach(this::applyCurrentLanguage);
        return list;
    }

    private CafI18nColumnDict readDict(String id) {
        Map<String, Map<String, String>> values = new HashMap<>();
        @SuppressWarnings("unchecked")
        List<Object[]> rows = em.createNativeQuery("select columnname, language, value from cafi18ncolumnvalue where entityname = ?1 and entityid = ?2")
                .setParameter(1, entityInformation.getEntityName()).setParameter(2, id).getResultList();
        for (Object[] row : rows) {
            values.computeIfAbsent((String) row[0], key -> new HashMap<>()).put((String) row[1], (String) row[2]);
        }
        CafI18nColumnDict dict = new CafI18nColumnDict();
        dict.setColI18nValues(values);
        return dict;
    }

    private T applyCurrentLanguage(T entity) {
        String suffix = PersistersContext.getCurrentLangSuffix();
        if (suffix == null || i18nFields.isEmpty()) {
            return entity;
        }
        CafI18nColumnDict dict = readDict(String.valueOf(entityInformation.getId(entity)));
        boolean detached = false;
        for (Field field : i18nFields) {
            for (Map.Entry<String, String> value : dict.getI18nValues(field.getName()).entrySet()) {
                if (suffix.equalsIgnoreCase(fieldSuffix(value.getKey()))) {
                    if (!detached) {
                        em.detach(entity);
                        detached = true;
                    }
                    try {
                        field.set(entity, value.getValue());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return entity;
    }

    /**
     * The field suffix of a language, as the language service gives it ("_" + language when there
     * is no such service or it does not know the language).
     */
    private static String fieldSuffix(String language) {
        try {
            ILanguageService languageService = SpringBeanUtils.getBean(ILanguageService.class);
            if (languageService != null) {
                return languageService.getFieldSuffix(language);
            }
        } catch (RuntimeException e) {
            // no language service, or an unknown language
        }
        return "_" + language;
    }
}
