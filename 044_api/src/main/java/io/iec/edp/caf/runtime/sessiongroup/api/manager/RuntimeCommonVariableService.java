/*
 * Contract that turns a CommonVariableEntity into a String token, resolves a token to such an
 * entity, and supplies a FrameworkContext.
 */
package io.iec.edp.caf.runtime.sessiongroup.api.manager;

import io.iec.edp.caf.core.context.FrameworkContext;
import io.iec.edp.caf.runtime.sessiongroup.api.data.CommonVariableEntity;

public interface RuntimeCommonVariableService {
    String getCommonVariableToken(CommonVariableEntity entity);

    CommonVariableEntity getCommonVariableEntity(String token);

    FrameworkContext getCommonVariableContext();
}
