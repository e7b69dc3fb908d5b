package com.fennenex.animations;

public enum CollapsableAnimationTypes {
	COLLAPSE,
	UNCOLLAPSE
}
