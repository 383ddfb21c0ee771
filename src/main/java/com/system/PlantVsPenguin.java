/*
 * Android activity entry point, adding nothing to MeteoroidActivity.
 */
package com.system;

import org.meteoroid.core.MeteoroidActivity;

public class PlantVsPenguin extends MeteoroidActivity {

}
