package io.iec.edp.caf.i18n.framework.localclient.i18nresource;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with the given extension, ignoring case.
 */
public class MyFileFilter implements FilenameFilter {
	private final String extension;

	public MyFileFilter(String extension) {
		this.extension = "." + extension.toLowerCase();
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(extension);
	}
}
