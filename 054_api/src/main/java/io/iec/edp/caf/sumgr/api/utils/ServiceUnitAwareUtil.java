/*
 * Finds service units by walking the runtime path for ServiceUnit.json descriptors, then filters
 * their names against the enabled flags in config/runtime/caf_serviceunits.json. getInstance hands
 * out one shared object. Both public getters first call ensureInitialized, which under a lock
 * scans the directories, parses each descriptor and derives the enabled names. The two lists are
 * built once and the same instances are returned to every caller afterwards.
 */
package io.iec.edp.caf.sumgr.api.utils;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.commons.utils.ClassPathUtils;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.sumgr.api.entity.MsuType;
import io.iec.edp.caf.sumgr.api.entity.ServiceUnitInfo;
import io.iec.edp.caf.sumgr.api.entity.ServiceUnitItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 服务单元工具
 */
public class ServiceUnitAwareUtil implements IServiceUnitAware {
    private Lock locker = new ReentrantLock();
    /**
     * Checked both outside and inside the lock so the scan runs only once; volatile lets threads
     * that skip the lock see the true value.
     */
    private volatile Boolean initialized = false;
    /**
     * Descriptors in the order the directory walk met them.
     */
    private List<ServiceUnitInfo> infos;
    private List<String> serviceUnitNames;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ServiceUnitAwareUtil INSTANCE = new ServiceUnitAwareUtil();

    private ServiceUnitAwareUtil() {
    }

    public static ServiceUnitAwareUtil getInstance() {
        return INSTANCE;
    }


    @Override
    public List<ServiceUnitInfo> getAllServiceUnits() {
        ensureInitialized();
        return infos;
    }

    @Override
    public List<String> getEnabledServiceUnits() {
        ensureInitialized();
        return serviceUnitNames;
    }

    private void ensureInitialized() {
        if (!initialized) {
            try {
                locker.lock();
                // Re-checked after locking because another thread may have finished the scan while
                // this one waited.
                if (!initialized) {
                    infos = new ArrayList<>();
                    getServiceUnitInfo(infos, new File(ClassPathUtils.getRuntimePath()));
                    serviceUnitNames = readEnabledServiceUnits(infos);
                }
            } finally {
                // This is in finally, so a scan that throws still marks the object initialized,
                // and later calls return whatever lists were assigned.
                initialized = true;
                locker.unlock();
            }
        }
    }

    /**
     * Depth-first walk. A directory holding a descriptor is read and not searched deeper;
     * otherwise each subdirectory is visited in turn.
     */
    private void getServiceUnitInfo(List<ServiceUnitInfo> infos, File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory())
            return;

        File[] files = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Case-insensitive, so "serviceunit.json" also matches.
                if (dir.isDirectory() && name != null && name.equalsIgnoreCase("ServiceUnit.json")) {
                    return true;
                }
                return false;
            }
        });
        if (files != null && files.length > 0) {
            // Only the first match is used if several names differ only by case.
            File file = files[0];
            ServiceUnitInfo unitInfo = readServiceUnitInfo(readToBuffer(file.getAbsolutePath()));
            if (unitInfo != null) {
                // Records the directory that holds the descriptor, not the file itself.
                unitInfo.setPath(directory.getPath());
                infos.add(unitInfo);
            }
        } else {
            files = directory.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.isFile())
                        return false;
                    return true;
                }
            });
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    getServiceUnitInfo(infos, files[i]);
                }
            }
        }
    }

    /**
     * Starts from every discovered name and removes only those the config marks as not enabled.
     * Names found only in the config are ignored.
     */
    private List<String> readEnabledServiceUnits(List<ServiceUnitInfo> infos) {
        String suConfigPath = ClassPathUtils.getRuntimePath() + File.separator + "config" + File.separator + "runtime" + File.separator + "caf_serviceunits.json";
        String content = readToBuffer(suConfigPath);
        List<String> suNames = new ArrayList<>();
        if (infos != null) {
            for (ServiceUnitInfo info : infos) {
                suNames.add(info.getName());
            }
        }

        // A missing file (null), blank text, or text without a "[" ... "]" pair leaves all
        // discovered names enabled.
        if (content == null || "".equals(content.trim()) || content.indexOf("[") < 0
                || content.lastIndexOf("]") < content.indexOf("[")) {
            return suNames;
        }

        // Keeps the outermost array, so {"units":[{...}]} becomes [{...}].
        content = content.substring(content.indexOf("["), content.lastIndexOf("]") + 1);
        List<ServiceUnitItem> items = (List<ServiceUnitItem>) JSONSerializer.deserialize(content, List.class, ServiceUnitItem.class);
        if (items == null) {
            return suNames;
        }
        for (int i = 0; i < items.size(); i++) {
            ServiceUnitItem item = items.get(i);
            if (!item.getEnabled()&&suNames.contains(item.getName())) {
                // remove(Object) drops only the first occurrence of a duplicated name.
                suNames.remove(item.getName());
            }
        }
        return suNames;
    }

    /**
     * Strips one wrapper object: the text after the first colon, up to the last closing brace. For
     * example, {"Key":{"Name":"a"}} becomes {"Name":"a"}.
     */
    private ServiceUnitInfo readServiceUnitInfo(String content) {
        if (content == null || "".equals(content)) {
            return null;
        }
        content = content.substring(content.indexOf(":") + 1, content.lastIndexOf("}"));
        ServiceUnitInfo info = JSONSerializer.deserialize(content, ServiceUnitInfo.class);
        if (info == null) {
            return null;
        }
        // Any other type, including null, becomes Biz.
        if ("Common".equalsIgnoreCase(info.getType())) {
            info.setMsuType(MsuType.Common);
        } else {
            info.setMsuType(MsuType.Biz);
        }
        return info;
    }

    /**
     * Returns null when the file is absent. Otherwise it returns the file's lines, each ending in
     * "\n"; on an IOException it returns the text read so far.
     */
    private String readToBuffer(String filePath) {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream is = null;
            BufferedReader reader = null;
            try {
                File file = new File(filePath);
                if (!file.exists())
                    return null;
                is = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

                String line = reader.readLine();
                while (line != null) {
                    buffer.append(line);
                    buffer.append("\n");
                    line = reader.readLine();
                }
            } finally {
                if (reader != null)
                    reader.close();
                if (reader != null)
                    is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
