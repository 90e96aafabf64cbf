/*
 * An empty FileProvider subclass that adds nothing to the support library provider.
 */
package com.calvolio.andr.app;

import android.support.v4.content.FileProvider;

public class PoponFileProvider extends FileProvider {
}
