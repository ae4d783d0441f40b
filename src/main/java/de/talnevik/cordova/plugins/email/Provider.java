/*
 * Subclasses androidx FileProvider with no added members, so all its behavior is inherited
 * unchanged.
 */
package de.talnevik.cordova.plugins.email;

import androidx.core.content.FileProvider;

public class Provider extends FileProvider {
}
