/*
 * Contract for pluggable codecs converting a value to text and back.
 */
package io.iec.edp.caf.rpc.api.serialize;

public interface RpcCustomSerializer {
  String serialize(Object object);

  <T> T deserialize(String content,Class<T> clazz);
}
