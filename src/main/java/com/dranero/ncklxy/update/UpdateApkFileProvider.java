package com.dranero.ncklxy.update;

import androidx.core.content.FileProvider;

/**
 * 文件提供者
 */
public class UpdateApkFileProvider extends FileProvider {
}
