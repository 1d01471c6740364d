/*
 * Exposes FileProvider under its own class name, adding no behavior.
 */
package com.garlerix.media.provider;

import androidx.core.content.FileProvider;

public class CameraProvider extends FileProvider {
}
