// Stand-in for Flutter's StandardMessageCodec (io.flutter.plugin.common.StandardMessageCodec): messages pass in
// process, so values stay the Java objects Dart's standard codec would give; this only names the codec.
package io.flutter.plugin.common;

public class StandardMessageCodec {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
