package io.iec.edp.caf.app.manager.classloader;

import java.io.IOException;
import java.net.URL;

import org.springframework.boot.loader.LaunchedURLClassLoader;

public class AppClassLoader extends LaunchedURLClassLoader {

    static {
        // Registration must happen before any instance exists, so it sits in the static block; it
        // lets classes load concurrently under per-name locks.
        registerAsParallelCapable();
    }

    private final String name;

    /**
     * Create a new {@link LaunchedURLClassLoader} instance.
     *
     * @param urls      the URLs from which to load classes and resources
     * @param parent    the parent class loader for delegation
     * @param name      the name of this class loader
     */
    public AppClassLoader(URL[] urls, ClassLoader parent, String name) {
        super(urls, parent);

        this.name = name;
    }

    /**
     * Loads the class from this loader's own URLs, without delegating to the parent.
     */
    protected Class<?> loadClassPublic(String name) throws ClassNotFoundException {
        // findClass skips the already-loaded check, so asking twice for one name tries to define
        // the class again.
        return findClass(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public void close() throws IOException {
        super.close();
    }
}
