/*
 * Groups integer resource ids by kind (drawable, layout and view) as static final constants that
 * other code can reference directly.
 */
package com.dorvetor.resources;

public final class ResourceIds {

   public static final class DrawableIds {

public static final int turnOffIcon = 0x7f08003c;
   }

   public static final class LayoutIds {

public static final int mainLayout = 0x7f030010;
   }

   public static final class ViewIds {

public static final int primaryId = 0x7f0a009e;
      public static final int secondaryId = 0x7f0a009d;
      public static final int tertiaryId = 0x7f0a009c;
   }
}
