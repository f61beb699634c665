package io.iec.edp.caf.permission.api.data.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base of the permission data classes that are copied before they leave a cache: deepClone gives a
 * copy of the whole object graph through Java serialization, so every field must be serializable.
 */
public class DeepClone implements Serializable {
    private static final long serialVersionUID = 28L;

    public Object deepClone() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }
}
