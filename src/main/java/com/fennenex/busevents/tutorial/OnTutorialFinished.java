package com.fennenex.busevents.tutorial;

public class OnTutorialFinished {
}
