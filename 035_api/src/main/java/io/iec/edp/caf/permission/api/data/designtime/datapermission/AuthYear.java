/*
 * A JPA entity keyed by su that stores a ReflectInfo as a JSON string in invokeInfo, converting on
 * each accessor call.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.permission.api.data.common.ReflectInfo;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthYear {

    @Id
    private String su;

    private String invokeInfo;

    /**
     * The setter never assigns this field; getReflectInfo ignores it and reads invokeInfo.
     */
    @Transient
    public ReflectInfo reflectInfo;

    /**
     * Changes to the returned object reach invokeInfo only when passed back to setReflectInfo.
     */
    public ReflectInfo getReflectInfo() {
        return JSONSerializer.deserialize(getInvokeInfo(),ReflectInfo.class);
    }

    public void setReflectInfo(ReflectInfo reflectInfo) {
        setInvokeInfo(JSONSerializer.serialize(reflectInfo));
    }
}
