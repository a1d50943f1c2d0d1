// Stand-in for the game engine's GlobalObject, which the app only imports.
package com.cocos.lib;

public class GlobalObject {
}
