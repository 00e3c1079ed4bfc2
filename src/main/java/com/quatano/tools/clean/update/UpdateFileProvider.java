package com.quatano.tools.clean.update;

import androidx.core.content.FileProvider;

/**
 * @Description: 文件提供者
 */
public class UpdateFileProvider extends FileProvider {
}
