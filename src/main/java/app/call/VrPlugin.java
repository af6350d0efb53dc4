/*
 * Registers two platform view types with the Flutter registrar, the VR view and the answer view,
 * and both factories share the registrar's messenger and activity; each type string must match the
 * one the Dart side uses.
 */
package app.call;

import io.flutter.plugin.common.PluginRegistry;

import app.call2.AnswerViewFactory;

public class VrPlugin {
  /** Plugin registration. */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    registrar.platformViewRegistry()
            .registerViewFactory("plugins.com.zensarex/vr",
                    new VrViewFactory(registrar.messenger(), registrar.activity()));
    registrar.platformViewRegistry()
            .registerViewFactory("plugins.com.zensarex/answer",
                    new AnswerViewFactory(registrar.messenger(), registrar.activity()));
  }
}
