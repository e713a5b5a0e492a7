// Plain stand-in for AndEngine's IBackground (draws nothing).
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
