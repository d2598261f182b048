/*
 * Subclasses FileProvider with no changes, so it behaves exactly like the base provider.
 */
package com.dranero.ncklxy.download;

import androidx.core.content.FileProvider;

public class DownloadApkProvider extends FileProvider {
}
