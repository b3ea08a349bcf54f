/*
 * Holds styleable attribute-id arrays, one per custom view or module, in the form Android's
 * obtainStyledAttributes expects. Each attribute's index is its position in its array, so
 * reordering entries changes which value any index-based lookup reads.
 */
package com.dorvetor.lockscreenpasscode;

public final class StyleableIds {

public static final class Styleable {

public static final int[] AdsAttrs = {
         0x7f010000, 0x7f010001, 0x7f010002
      };
      public static final int[] CropImageView = {
         0x7f010021, 0x7f010022
      };
      public static final int[] FlurryAdModule = {
         0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
      };
      public static final int[] IconAnimator = {
         0x0101004c
      };
      public static final int[] ViewAttrs = {
         0x7f010023, 0x7f010024, 0x7f010025
      };
      public static final int[] SlidingUpPanelLayout = {
         0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
      };
      public static final int[] TextAppearance = {
         0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
      };
   }
}
