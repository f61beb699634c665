/*
 * Resolves localized strings and bundles from properties files on disk, keyed by a metadata or
 * content id, a namespace and a language. An id is first mapped to a file base name through JSON
 * mapping files found in the namespace's resource directory. A "<name>.custom" bundle is then
 * checked before the base bundle. Namespace "CAF" reads from the runtime's
 * platform/common/resources directory and falls back to the class path, while other namespaces are
 * found under the runtime apps directory. Parsed mappings and bundles are cached in HashMaps
 * behind synchronized blocks, and one instance is shared through getCurrentInstance.
 */
package io.iec.edp.caf.i18n.framework.localclient.i18nresource;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.iec.edp.caf.commons.utils.ClassPathUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;

/**
 * RES文件资源本地化器
 */

public class ResFileResourceLocalizerImpl {

	/**
	 * Bundle cache keyed by language, namespace and file name, plus "classpath:"-prefixed keys for
	 * class path bundles; entries are never evicted.
	 */
	private HashMap<String, ResourceBundle> resourceSets = new HashMap<String, ResourceBundle>();
	/**
	 * Maps a namespace to its metadata-id-to-project-name map; getFileName fills it once per
	 * namespace.
	 */
	private HashMap<String, HashMap<String, String>> mapperSets = new HashMap<String, HashMap<String, String>>();
	private String resourceRootPath = "";

	/**
	 * volatile makes the double-checked creation in getCurrentInstance publish a fully built
	 * instance.
	 */
	private volatile static ResFileResourceLocalizerImpl currentInstance = null;

	public static ResFileResourceLocalizerImpl getCurrentInstance() {
		if (currentInstance == null) {
			synchronized (ResFileResourceLocalizerImpl.class) {
				if (currentInstance == null) {
					currentInstance = new ResFileResourceLocalizerImpl();
				}
			}
		}
		return currentInstance;
	}

	public String getResourceRootPath() {
		if (StringUtils.isBlank(resourceRootPath)) {
			synchronized (resourceRootPath) {
				if (StringUtils.isBlank(resourceRootPath)) {
					// Computed on first use and kept afterwards, giving
					// <runtime>/platform/common/resources joined with the platform separator.
					resourceRootPath = ClassPathUtils.getRuntimePath() + File.separator + "platform" + File.separator + "common"
							+ File.separator + "resources";
				}
			}
		}
		return resourceRootPath;
	}

	public String getString(String resourceID, String contentID, String currentSU, String langCode)
			throws ParseException, IOException {
		if (StringUtils.isNotEmpty(contentID) && StringUtils.isNotEmpty(resourceID) && StringUtils.isNotEmpty(currentSU)
				&& StringUtils.isNotEmpty(langCode)) {
			String value = "";
			String fileName = contentID;
			// A content id that names a file directly skips the mapping: ".properties" is 11
			// characters, so "Msg.properties" gives the base name "Msg".
			if (StringUtils.endsWithIgnoreCase(contentID, ".properties")) {
				fileName = contentID.trim().substring(0, contentID.length() - 11);
			} else
				fileName = getFileName(contentID, currentSU);

			// Looks up "<name>.custom" under the same language and namespace rules, so a custom
			// file can override single keys.
			ResourceBundle resourceBundle = getCusResourceBundle(fileName, currentSU, langCode);

			// The custom bundle may only override some keys; fall back to the base bundle otherwise
			if (resourceBundle != null && resourceBundle.containsKey(resourceID)) {
				value = resourceBundle.getString(resourceID);
			}

			if (StringUtils.isEmpty(value)) {
				// Unlike the custom bundle, the base bundle is read without a containsKey check,
				// so a missing key throws MissingResourceException to the caller.
				resourceBundle = extractResourceBundle(fileName, currentSU, langCode);
				if (resourceBundle != null) {
					value = resourceBundle.getString(resourceID);
				}
			}

			return value;
		}
		return null;
	}

	public byte[] getImage(String resourceID, String contentID, String currentSU, String langCode)
			throws ParseException, IOException {
		if (StringUtils.isNotEmpty(contentID) && StringUtils.isNotEmpty(resourceID) && StringUtils.isNotEmpty(currentSU)
				&& StringUtils.isNotEmpty(langCode)) {
			byte[] value = null;
			String fileName = contentID;
			if (StringUtils.endsWithIgnoreCase(contentID, ".properties")) {
				fileName = contentID.trim().substring(0, contentID.length() - 11);
			} else
				fileName = getFileName(contentID, currentSU);

			ResourceBundle resourceBundle = getCusResourceBundle(fileName, currentSU, langCode);

			if (resourceBundle != null && resourceBundle.containsKey(resourceID))
				value = resourceBundle.getString(resourceID).getBytes();

			// Only null triggers the fallback; an empty custom value gives an empty array and is
			// returned as is.
			if (value == null) {
				resourceBundle = extractResourceBundle(fileName, currentSU, langCode);
				if (resourceBundle != null)
					value = resourceBundle.getString(resourceID).getBytes();
			}

			return value;
		}
		return null;
	}

	public ResourceBundle getResourceSet(String metadataId, String currentSU, String langCode)
			throws ParseException, IOException {
		if (StringUtils.isNotEmpty(metadataId) && StringUtils.isNotEmpty(currentSU)
				&& StringUtils.isNotEmpty(langCode)) {
			// Returns the base bundle only; custom overrides are not merged in.
			String fileName = getFileName(metadataId, currentSU);

			return extractResourceBundle(fileName, currentSU, langCode);
		}
		return null;
	}

	/**
	 * 加载资源文件映射配置
	 * 
	 * @param currentSU
	 * @throws ParseException
	 * @throws IOException
	 */
	private HashMap<String, String> getMapperSet(String currentSU)
			throws ParseException, IOException {
		String rsText = "";
		HashMap<String, String> map = new HashMap<String, String>();
		String resourceRootPath = "";
		// The namespace comparison ignores case, here and in extractResourceBundle.
		if (currentSU.equalsIgnoreCase("CAF"))
			resourceRootPath = getResourceRootPath();
		else
			resourceRootPath = getSURootPath(currentSU);
		File file = new File(resourceRootPath);
		MyFileFilter fileFilter = new MyFileFilter("resmap");
		String[] files = file.list(fileFilter);
		// File.list returns null when the directory is missing or unreadable, which yields an
		// empty mapping.
		if (files == null)
			files = new String[0];
		ObjectMapper mapper = new ObjectMapper();
		// JSON property names match the mapper's fields regardless of case.
		mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
		ResourceMetadataMapper rm;

		for (String fileName : files) {
			File fullFile = new File(resourceRootPath.toString() + File.separator + fileName);
			rm = mapper.readValue(fullFile, ResourceMetadataMapper.class);
			Iterator it = rm.getMetadataIds().iterator();
			while (it.hasNext()) {
				// An id listed in several files keeps the project name from the last file read, in
				// whatever order File.list returned.
				map.put(it.next().toString(), rm.getProjectName());
			}
		}

		return map;
	}

	private String getFileName(String metadataId, String currentSU)
			throws ParseException, IOException {
		HashMap<String, String> rsMappers;
		// The lock also covers loading, so concurrent first calls for a namespace scan its
		// directory only once.
		synchronized (mapperSets) {
			if (!mapperSets.containsKey(currentSU)) {
				rsMappers = getMapperSet(currentSU);
				mapperSets.put(currentSU, rsMappers);
			} else {
				rsMappers = mapperSets.get(currentSU);
			}
		}
		String projectName = rsMappers.get(metadataId);
		// An unmapped id gives null, which callers pass on as the file name.
		if (StringUtils.isEmpty(projectName))
			return null;
		else
			return projectName;
	}

	/**
	 * 根据文件名提取资源包
	 * 
	 * @param fileName
	 * @param currentSU
	 */
	private ResourceBundle extractResourceBundle(String fileName, String currentSU, String langCode) {

		// For example, "zh-CN", "CAF" and "Msg" give the key "zh-CNCAFMsg".
		String dimension = String.format("%s%s%s", langCode, currentSU, fileName);
		String fullName;
		// Language-specific file first, e.g. root/zh-CN/Msg.zh-CN.properties, then
		// root/Msg.properties.
		if (currentSU.equalsIgnoreCase("CAF")) {
			fullName = getResourceRootPath() + File.separator + langCode + File.separator
					+ String.format("%s.%s.properties", fileName, langCode);
			if (!new File(fullName).exists())
				fullName = getResourceRootPath() + File.separator + String.format("%s.properties", fileName);
		} else {
			fullName = getSURootPath(currentSU) + File.separator + langCode + File.separator
					+ String.format("%s.%s.properties", fileName, langCode);
			if (!new File(fullName).exists()) {
				fullName = getSURootPath(currentSU) + File.separator + String.format("%s.properties", fileName);
			}
		}

		// Nothing is cached when no file exists, so these existence checks repeat on every call.
		if (!new File(fullName).exists()) {
			// The platform's own (CAF) resources also ship on the class path in the same layout.
			return currentSU.equalsIgnoreCase("CAF") ? getClassPathResourceBundle(fileName, langCode, dimension) : null;
		} else {
			if (!resourceSets.containsKey(dimension)) {
				synchronized (resourceSets) {
					if (!resourceSets.containsKey(dimension)) {
						// A null from a failed read is stored too, so that file is not read again
						// for this key and lookups keep returning null.
						ResourceBundle value = getResourceBundle(fullName);
						resourceSets.put(dimension, value);
					}
				}
			}
		}

		// Read under the same lock that guards insertion, since HashMap is not safe for concurrent
		// access.
		synchronized (resourceSets) {
			return resourceSets.get(dimension);
		}
	}

	/**
	 * Reads platform/common/resources/lang/name.lang.properties, else
	 * platform/common/resources/name.properties, from the class path; a found bundle is cached.
	 */
	private ResourceBundle getClassPathResourceBundle(String fileName, String langCode, String dimension) {
		// The prefix keeps class path entries apart from file-based entries that share the same
		// dimension.
		String key = "classpath:" + dimension;
		synchronized (resourceSets) {
			if (!resourceSets.containsKey(key)) {
				ClassLoader loader = ResFileResourceLocalizerImpl.class.getClassLoader();
				URL url = loader.getResource(String.format("platform/common/resources/%s/%s.%s.properties", langCode, fileName, langCode));
				if (url == null)
					url = loader.getResource(String.format("platform/common/resources/%s.properties", fileName));
				if (url == null)
					return null;
				try (InputStreamReader in = new InputStreamReader(url.openStream(), "utf-8")) {
					resourceSets.put(key, new PropertyResourceBundle(in));
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			return resourceSets.get(key);
		}
	}

	private String getSURootPath(String currentSU) {
		// For example, a namespace directory found at <runtime>/apps/x/SU resolves to
		// <runtime>/apps/x/SU/resources.
		return getSuPath(currentSU) + File.separator + "resources";
	}

	private String getCustomResourceName(String fileName) {
		// For example, "Msg" gives "Msg.custom", which resolves to Msg.custom.zh-CN.properties or
		// Msg.custom.properties.
		return String.format("%s.custom", fileName);
	}


	/**
	 * 获取ResourceBundle
	 * 
	 * @param filePath
	 * @return
	 */
	private ResourceBundle getResourceBundle(String filePath) {
		ResourceBundle rb = null;
		try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(filePath))) {
			// Reading through a UTF-8 reader lets the properties file hold non-Latin text directly
			// rather than as escapes.
			InputStreamReader in = new InputStreamReader(inputStream, "utf-8");
			rb = new PropertyResourceBundle(in);
			inputStream.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Throwable e) {

		}
		
		// Returns null on any failure, and extractResourceBundle caches that null.
		return rb;
	}

	/**
	 * 获取定制资源包
	 * 
	 * @param fileName
	 * @return
	 */
	private ResourceBundle getCusResourceBundle(String fileName, String currentSU, String langCode) {
		String cusFileName = getCustomResourceName(fileName);

		return extractResourceBundle(cusFileName, currentSU, langCode);
	}

	/**
	 * Looks in each directory directly under <runtime root>/apps for a child named su, ignoring
	 * case. The first match wins; an empty string means none was found.
	 */
	private String getSuPath(String su) {
		String path = "";
		String basePath = ClassPathUtils.getRuntimePath() + File.separator + "apps";

		File baseDir = new File(basePath);

		for (File appDir : baseDir.listFiles()) {
			if (appDir.isDirectory()) {
				if (path.length() == 0) {
					for (File f : appDir.listFiles()) {
						if (f.getName().equalsIgnoreCase(su)) {
							path = f.getPath();
							break;
						}
					}
				}
			}
			if (path.length() != 0)
				break;
		}

		return path;
	}
}
