package se.elnolia.cello.swmanagement.suaccess;

/**
 * An Interface for airFlowData struct. It has the constants for access by SU programmatically from airFlowData Struct.
 * 
 */
public interface PiuTypeAirFlowDataConstants {

	public static final String AIR_FLOW_DATA = "airFlowData";

	public static final String NORMAL_LOW_TEMP_AIR_FLOW = "normalLowTempAirFlow";

	public static final String NORMAL_HIGH_TEMP_AIR_FLOW = "normalHighTempAirFlow";

	public static final String NOISE_REDUCED_LOW_TEMP_AIR_FLOW = "noiseReducedLowTempAirFlow";

	public static final String NOISE_REDUCED_HIGH_TEMP_AIR_FLOW = "noiseReducedHighTempAirFlow";

	public static final String[] airFlowDataNames = new String[] { NORMAL_LOW_TEMP_AIR_FLOW, NORMAL_HIGH_TEMP_AIR_FLOW,
			NOISE_REDUCED_LOW_TEMP_AIR_FLOW, NOISE_REDUCED_HIGH_TEMP_AIR_FLOW };

}
