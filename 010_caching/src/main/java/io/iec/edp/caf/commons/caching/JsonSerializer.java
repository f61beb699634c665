/*
 * Singleton serializer that delegates to the common JSONSerializer helper. The private constructor
 * leaves Current as the only instance. Null or empty text deserializes to null without calling the
 * helper.
 */
package io.iec.edp.caf.commons.caching;

import io.iec.edp.caf.common.JSONSerializer;

@Deprecated
public class JsonSerializer implements ICacheSerializer {
	public final  static JsonSerializer Current = new JsonSerializer();

	private JsonSerializer(){}

	@Override
	public String serializeObject(Object obj){
		return JSONSerializer.serialize(obj);
	}

	@Override
	public <T> T deserializeObject(String jsonData, Class<T> clazz){
		if(jsonData != null && !"".equals(jsonData)){
			return JSONSerializer.deserialize(jsonData, clazz);
		}
		return null;
	}

}
