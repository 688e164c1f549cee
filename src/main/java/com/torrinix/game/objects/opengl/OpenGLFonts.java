/*
 * Builds and holds a static registry of bitmap fonts keyed by texture file name. initFonts runs
 * one builder per font. Each builder describes where every character sits on its image as an {x,
 * height, width, -height} array. The arrays are either written out directly or derived from a
 * character string plus a list of glyph boundary x positions, and the result is stored as an
 * OpenGLFont under the constant naming its image. get only reads the shared map, so initFonts must
 * run before any lookup; until then, and for unknown names, get returns null.
 */
package com.torrinix.game.objects.opengl;

import java.util.HashMap;
import java.util.Map;

public class OpenGLFonts {


	/**
	 * Each constant is both the file name handed to OpenGLFont and the key in the fonts map, so a
	 * given name registers at most one font.
	 */
	public static final String FONT_LUZ_WHITE = "font_luz_white.png";
	public static final String FONT_LUZ_RED = "font_luz_red.png";
	public static final String FONT_LUZ_YELLOW = "font_luz_yellow.png";
	public static final String FONT_SQUARE_WHITE = "font_square_white.png";
	public static final String FONT_SQUARE_RED = "font_square_red.png";
	public static final String FONT_SQUARE_GREEN = "font_square_green.png";
	public static final String FONT_SQUARE_BLUE = "font_square_blue.png";
	public static final String FONT_SQUARE_BLACK = "font_square_black.png";
	public static final String FONT_LUZ_WHITE_DISABLED = "font_luz_white_disabled.png";
	public static final String FONT_VERDANA_WHITE = "font_verdana.png";
	public static final String FONT_DIGITEK_WHITE = "font_DigitekWhite20.png";
	public static final String FONT_SCIFI_WHITE = "font_scifi.png";
	public static final String FONT_CALIBRI_WHITE = "font_calibri_white_32.png";
	public static final String FONT_CALIBRI_BLUE = "font_calibri_blue_32.png";
	public static final String FONT_OUTLINE_BROWN = "font_outline_brown.png";
	public static final String FONT_WOODEBOX = "font_woodebox.png";

	/**
	 * Shared static state with no synchronization. It is written only by the init builders and
	 * read by get; a key that is put again replaces the earlier font.
	 */
	private static Map<String, OpenGLFont> fonts = new HashMap<String, OpenGLFont>();

	/**
	 * The order of these calls does not matter because each builder writes only its own key.
	 * Calling initFonts a second time rebuilds every font and replaces the previous objects in the
	 * map.
	 */
	public static void initFonts() {
		initDigitekWhite();
		initCalibriWhite();
		initCalibriBlue();
		initOutlineBrown();
		initWoodebox();
		initVerdana();
		initScifi();
		initLuzWhite();
		initLuzWhiteDisabled();
		initLuzYellow();
		initLuzRed();
		initSquareBlue();
		initSquareRed();
		initSquareGreen();
		initSquareBlack();
		initSquareWhite();
	}

	// Each glyph is {x, height, width, -height}, where the width is the gap to the next glyph's x
	private static Map<String, int[]> calculateMap(String chars, int[] coords, int height) {
		// Glyph i reads coords[i + 1], so coords needs chars.length() + 1 boundaries, the last one
		// closing the final glyph. Fewer throws ArrayIndexOutOfBoundsException, an empty string
		// yields an empty map, and a repeated character keeps only its last entry.
		Map<String, int[]> fontMap = new HashMap<String, int[]>();
		int[] def;
		for (int i = 0; i < chars.length(); i++)
		{
			// For Calibri white, A spans boundaries 0 and 18, giving {0, 32, 18, -32}. The final
			// space spans 656 and 662, giving width 6.
			def = new int[] {coords[i], height, coords[i+1] - coords[i], - height};
			fontMap.put(""+chars.charAt(i), def);
		}
		return fontMap;
	}

	/**
	 * Same walk as calculateMap, but x moves right by border and the width shrinks by the same
	 * amount, so the glyph's right edge still lands on the next boundary. A border of 0 gives
	 * exactly calculateMap's result. Luz A spans 3 and 33 with border 4, giving {7, 32, 26, -32}.
	 */
	private static Map<String, int[]> calculateMapWithBorder(String chars, int[] coords, int height, int border) {
		Map<String, int[]> fontMap = new HashMap<String, int[]>();
		int[] def;
		for (int i = 0; i < chars.length(); i++)
		{
			def = new int[] {coords[i]+border, height, coords[i+1] - coords[i] - border, - height};
			fontMap.put(""+chars.charAt(i), def);
		}
		return fontMap;
	}

	private static void initDigitekWhite() {
		// These entries are written out by hand rather than derived from boundaries, so a width
		// need not equal the gap to the next x. For example, A starts at 0 with width 18 while B
		// starts at 19. Every glyph here is 20 high.
		Map<String, int[]> fontCoord = new HashMap<String, int[]>();
		fontCoord.put("A", new int[]{0, 20, 18, -20});
		fontCoord.put("B", new int[]{19, 20, 18, -20});
		fontCoord.put("C", new int[]{37, 20, 18, -20});
		fontCoord.put("D", new int[]{56, 20, 18, -20});
		fontCoord.put("E", new int[]{74, 20, 18, -20});
		fontCoord.put("F", new int[]{92, 20, 18, -20});
		fontCoord.put("G", new int[]{111, 20, 18, -20});
		fontCoord.put("H", new int[]{130, 20, 18, -20});
		fontCoord.put("I", new int[]{149, 20, 9, -20});
		fontCoord.put("J", new int[]{158, 20, 18, -20});
		fontCoord.put("K", new int[]{177, 20, 18, -20});
		fontCoord.put("L", new int[]{195, 20, 18, -20});
		fontCoord.put("M", new int[]{214, 20, 23, -20});
		fontCoord.put("N", new int[]{238, 20, 18, -20});
		fontCoord.put("O", new int[]{257, 20, 18, -20});
		fontCoord.put("P", new int[]{275, 20, 18, -20});
		fontCoord.put("Q", new int[]{294, 20, 18, -20});
		fontCoord.put("R", new int[]{313, 20, 18, -20});
		fontCoord.put("S", new int[]{332, 20, 18, -20});
		fontCoord.put("T", new int[]{351, 20, 18, -20});
		fontCoord.put("U", new int[]{370, 20, 17, -20});
		fontCoord.put("V", new int[]{387, 20, 18, -20});
		fontCoord.put("W", new int[]{406, 20, 23, -20});
		fontCoord.put("X", new int[]{430, 20, 18, -20});
		fontCoord.put("Y", new int[]{449, 20, 18, -20});
		fontCoord.put("Z", new int[]{468, 20, 18, -20});
		fontCoord.put("0", new int[]{487, 20, 18, -20});
		fontCoord.put("1", new int[]{506, 20, 9, -20});
		fontCoord.put("2", new int[]{515, 20, 18, -20});
		fontCoord.put("3", new int[]{534, 20, 18, -20});
		fontCoord.put("4", new int[]{553, 20, 18, -20});
		fontCoord.put("5", new int[]{572, 20, 18, -20});
		fontCoord.put("6", new int[]{591, 20, 18, -20});
		fontCoord.put("7", new int[]{610, 20, 18, -20});
		fontCoord.put("8", new int[]{629, 20, 18, -20});
		fontCoord.put("9", new int[]{648, 20, 18, -20});
		fontCoord.put(".", new int[]{668, 20, 6, -20});
		fontCoord.put(":", new int[]{674, 20, 6, -20});
		fontCoord.put("!", new int[]{682, 20, 6, -20});
		fontCoord.put("?", new int[]{689, 20, 8, -20});
		fontCoord.put(" ", new int[]{698, 20, 6, -20});

		// Every font in this class receives the same 42.67f argument.
		fonts.put(FONT_DIGITEK_WHITE, new OpenGLFont(FONT_DIGITEK_WHITE, fontCoord, 42.67f));
	}

	private static void initCalibriWhite() {
		// 42 characters paired with the 43 boundaries below; the last two values, 656 and 662,
		// close the space glyph.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {
				0,
				18,
				35,
				52,
				71,
				86,
				100,
				120,
				139,
				146,
				157,
				173,
				186,
				213,
				233,
				254,
				269,
				292,
				307,
				321,
				338,
				356,
				374,
				402,
				419,
				432,
				449,
				466,
				480,
				496,
				512,
				529,
				545,
				561,
				576,
				593,
				608,
				616,
				625,
				632,
				642,
				656,
				662};
		int height = 32;
		Map<String, int[]> fontMap = calculateMap(chars, coords, height);
		fonts.put(FONT_CALIBRI_WHITE, new OpenGLFont(FONT_CALIBRI_WHITE, fontMap, 42.67f));
	}

	private static void initCalibriBlue() {
		// Same character set as Calibri white, but several boundaries differ by a pixel or two.
		// For example, B runs from 18 to 34 here instead of 18 to 35, so the two fonts cannot
		// share one table.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {
				0,
				18,
				34,
				52,
				70,
				86,
				100,
				120,
				138,
				146,
				157,
				173,
				187,
				212,
				233,
				254,
				269,
				291,
				307,
				322,
				338,
				356,
				374,
				401,
				418,
				434,
				448,
				466,
				480,
				496,
				511,
				529,
				544,
				560,
				574,
				592,
				608,
				616,
				625,
				634,
				642,
				656,
				662};
		int height = 32;
		Map<String, int[]> fontMap = calculateMap(chars, coords, height);
		fonts.put(FONT_CALIBRI_BLUE, new OpenGLFont(FONT_CALIBRI_BLUE, fontMap, 42.67f));
	}

	private static void initOutlineBrown() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		// This image is 64 high and uses calculateMap with no border trim, so A covers the full 0
		// to 24 span.
		int[] coords = {
				0,
				24,
				44,
				64,
				85,
				102,
				119,
				140,
				162,
				172,
				191,
				210,
				224,
				251,
				272,
				293,
				312,
				332,
				350,
				370,
				388,
				408,
				429,
				458,
				479,
				499,
				520,
				538,
				550,
				568,
				584,
				605,
				622,
				639,
				657,
				675,
				695,
				705,
				714,
				724,
				735,
				750,
				760};
		int height = 64;
		Map<String, int[]> fontMap = calculateMap(chars, coords, height);
		fonts.put(FONT_OUTLINE_BROWN, new OpenGLFont(FONT_OUTLINE_BROWN, fontMap, 42.67f));
	}

	private static void initWoodebox() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {
				0,
				55,
				104,
				146,
				197,
				242,
				285,
				331,
				380,
				412,
				450,
				499,
				536,
				590,
				641,
				691,
				736,
				790,
				835,
				881,
				921,
				969,
				1016,
				1074,
				1122,
				1170,
				1228,
				1275,
				1304,
				1351,
				1396,
				1439,
				1487,
				1538,
				1580,
				1630,
				1680,
				1712,
				1743,
				1772,
				1804,
				1845,
				1883};
		// The coordinates are halved before calculateMapWithBorder, so the border of 4 is applied in halved
		// units. Integer division truncates: A spans 0 to 27 (55 / 2), giving {4, 32, 23, -32}.
		for (int i = 0; i < coords.length; i++) {
			coords[i] = coords[i] / 2;
		}
		int height = 32;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_WOODEBOX, new OpenGLFont(FONT_WOODEBOX, fontMap, 42.67f));
	}

	private static void initVerdana() {
		// The order differs from Calibri: the space follows the digits and a hyphen is added. That
		// makes 43 characters, which need 44 boundaries.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,.:!?-";
		int[] coords = {
				0,
				28,
				52,
				78,
				106,
				128,
				150,
				178,
				206,
				224,
				244,
				272,
				292,
				324,
				353,
				382,
				407,
				436,
				464,
				488,
				511,
				537,
				564,
				602,
				628,
				653,
				678,
				702,
				725,
				748,
				772,
				798,
				821,
				846,
				869,
				893,
				918,
				928,
				942,
				954,
				968,
				980,
				1002,
				1022};
		int height = 64;
		// A border of 0 makes this identical to calculateMap; for example, A becomes {0, 64, 28,
		// -64}.
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 0);
		fonts.put(FONT_VERDANA_WHITE, new OpenGLFont(FONT_VERDANA_WHITE, fontMap, 42.67f));
	}

	private static void initScifi() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,.:!?-";
		int[] coords = {
				0,
				50,
				102,
				155,
				204,
				255,
				304,
				356,
				406,
				424,
				474,
				523,
				574,
				637,
				687,
				739,
				789,
				840,
				890,
				941,
				992,
				1042,
				1092,
				1154,
				1206,
				1256,
				1328,
				1379,
				1404,
				1455,
				1504,
				1554,
				1605,
				1656,
				1706,
				1757,
				1809,
				1830,
				1849,
				1865,
				1881,
				1898,
				1948,
				1950};
		int height = 32;
		// The halving rewrites only this freshly built local array, so calling initFonts again
		// never halves twice. Integer division truncates: B spans 50 to 102 and becomes 25 to 51,
		// giving {25, 32, 26, -32}.
		for (int i = 0; i < coords.length; i++) {
			coords[i] = coords[i] / 2;
		}
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 0);
		fonts.put(FONT_SCIFI_WHITE, new OpenGLFont(FONT_SCIFI_WHITE, fontMap, 42.67f));
	}

	private static void initLuzWhite() {
		// A lowercase o sits between 9 and the comma; it is the only lowercase letter that gets a
		// glyph in the Luz layout.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789o,.:!? ";
		int[] coords = {3,33,59,87,117,141,165,198,228,246,268,296,319,354,386,420,445,478,505,530,554,583,612,650,678,705,733,761,783,810,837,864,891,921,946,973,1000,1030,1050,1070,1089,1111,1135,1150};
		int height = 32;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_LUZ_WHITE, new OpenGLFont(FONT_LUZ_WHITE, fontMap, 42.67f));
	}

	private static void initLuzWhiteDisabled() {
		// Characters and boundaries match initLuzWhite value for value; only the image key passed
		// to OpenGLFont differs.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789o,.:!? ";
		int[] coords = {3,33,59,87,117,141,165,198,228,246,268,296,319,354,386,420,445,478,505,530,554,583,612,650,678,705,733,761,783,810,837,864,891,921,946,973,1000,1030,1050,1070,1089,1111,1135,1150};
		int height = 32;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_LUZ_WHITE_DISABLED, new OpenGLFont(FONT_LUZ_WHITE_DISABLED, fontMap, 42.67f));
	}

	private static void initLuzYellow() {
		// Same shared Luz table again, registered under the yellow image name.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789o,.:!? ";
		int[] coords = {3,33,59,87,117,141,165,198,228,246,268,296,319,354,386,420,445,478,505,530,554,583,612,650,678,705,733,761,783,810,837,864,891,921,946,973,1000,1030,1050,1070,1089,1111,1135,1150};
		int height = 32;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_LUZ_YELLOW, new OpenGLFont(FONT_LUZ_YELLOW, fontMap, 42.67f));
	}

	private static void initLuzRed() {
		// Same shared Luz table again, registered under the red image name.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789o,.:!? ";
		int[] coords = {3,33,59,87,117,141,165,198,228,246,268,296,319,354,386,420,445,478,505,530,554,583,612,650,678,705,733,761,783,810,837,864,891,921,946,973,1000,1030,1050,1070,1089,1111,1135,1150};
		int height = 32;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_LUZ_RED, new OpenGLFont(FONT_LUZ_RED, fontMap, 42.67f));
	}
	
	private static void initSquareBlue() {
		// 42 characters with 43 boundaries starting at 1, trimmed by 4. For example, A spans 1 to
		// 46 and becomes {5, 64, 41, -64}.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {1,46,93,140,187,233,280,328,375,394,441,486,533,580,625,673,718,764,810,856,901,947,993,1040,1086,1131,1178,1225,1271,1318,1362,1407,1454,1500,1545,1592,1639,1657,1677,1697,1716,1761,1780};
		int height = 64;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_SQUARE_BLUE, new OpenGLFont(FONT_SQUARE_BLUE, fontMap, 42.67f));
	}

	private static void initSquareRed() {
		// Every square variant uses this identical table; the colors differ only by the image key.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {1,46,93,140,187,233,280,328,375,394,441,486,533,580,625,673,718,764,810,856,901,947,993,1040,1086,1131,1178,1225,1271,1318,1362,1407,1454,1500,1545,1592,1639,1657,1677,1697,1716,1761,1780};
		int height = 64;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_SQUARE_RED, new OpenGLFont(FONT_SQUARE_RED, fontMap, 42.67f));
	}

	private static void initSquareBlack() {
		// Same square table as the other colors, stored under the black image name.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {1,46,93,140,187,233,280,328,375,394,441,486,533,580,625,673,718,764,810,856,901,947,993,1040,1086,1131,1178,1225,1271,1318,1362,1407,1454,1500,1545,1592,1639,1657,1677,1697,1716,1761,1780};
		int height = 64;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_SQUARE_BLACK, new OpenGLFont(FONT_SQUARE_BLACK, fontMap, 42.67f));
	}

	private static void initSquareGreen() {
		// Same square table as the other colors, stored under the green image name.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {1,46,93,140,187,233,280,328,375,394,441,486,533,580,625,673,718,764,810,856,901,947,993,1040,1086,1131,1178,1225,1271,1318,1362,1407,1454,1500,1545,1592,1639,1657,1677,1697,1716,1761,1780};
		int height = 64;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_SQUARE_GREEN, new OpenGLFont(FONT_SQUARE_GREEN, fontMap, 42.67f));
	}

	private static void initSquareWhite() {
		// Same square table as the other colors, stored under the white image name.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.:!? ";
		int[] coords = {1,46,93,140,187,233,280,328,375,394,441,486,533,580,625,673,718,764,810,856,901,947,993,1040,1086,1131,1178,1225,1271,1318,1362,1407,1454,1500,1545,1592,1639,1657,1677,1697,1716,1761,1780};
		int height = 64;
		Map<String, int[]> fontMap = calculateMapWithBorder(chars, coords, height, 4);
		fonts.put(FONT_SQUARE_WHITE, new OpenGLFont(FONT_SQUARE_WHITE, fontMap, 42.67f));
	}

	public static OpenGLFont get(String fontName)
	{
		// HashMap.get returns null for any name not registered by initFonts, including every name
		// before initFonts has run.
		return fonts.get(fontName);
	}
}
