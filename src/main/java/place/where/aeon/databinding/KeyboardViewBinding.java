/*
 * Exposes the views of the keyboard_view layout as typed fields. Either inflate method creates the
 * layout and passes its root to bind, or a caller passes an existing root straight to bind. bind
 * looks up 48 child views in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when every lookup succeeds does it build the
 * binding through the private constructor. The root must be a LinearLayout, and it serves both as
 * getRoot's result and as the keyboardView field.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.AutoResizeTextView;

public final class KeyboardViewBinding implements ViewBinding {
  /**
   * Root of the layout as handed to bind; getRoot returns it, and keyboardView holds the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Key fields are declared in the order bind looks them up and the constructor takes them. key0
   * comes first, then each digit key from 1 to 9 followed by its doubled-name partner (key1,
   * key11, ..., key9, key99). The letters follow, with keyBackSpace, keyCaplock and keySpace
   * placed alphabetically among them.
   */
  @NonNull
  public final AutoResizeTextView key0;

  @NonNull
  public final AutoResizeTextView key1;

  @NonNull
  public final AutoResizeTextView key11;

  @NonNull
  public final AutoResizeTextView key2;

  @NonNull
  public final AutoResizeTextView key22;

  @NonNull
  public final AutoResizeTextView key3;

  @NonNull
  public final AutoResizeTextView key33;

  @NonNull
  public final AutoResizeTextView key4;

  @NonNull
  public final AutoResizeTextView key44;

  @NonNull
  public final AutoResizeTextView key5;

  @NonNull
  public final AutoResizeTextView key55;

  @NonNull
  public final AutoResizeTextView key6;

  @NonNull
  public final AutoResizeTextView key66;

  @NonNull
  public final AutoResizeTextView key7;

  @NonNull
  public final AutoResizeTextView key77;

  @NonNull
  public final AutoResizeTextView key8;

  @NonNull
  public final AutoResizeTextView key88;

  @NonNull
  public final AutoResizeTextView key9;

  @NonNull
  public final AutoResizeTextView key99;

  @NonNull
  public final AutoResizeTextView keyA;

  @NonNull
  public final AutoResizeTextView keyB;

  /**
   * The only key typed as an ImageButton; every other key field is an AutoResizeTextView, so code
   * that handles key text across all fields has to treat this one separately.
   */
  @NonNull
  public final ImageButton keyBackSpace;

  @NonNull
  public final AutoResizeTextView keyC;

  @NonNull
  public final AutoResizeTextView keyCaplock;

  @NonNull
  public final AutoResizeTextView keyD;

  @NonNull
  public final AutoResizeTextView keyE;

  @NonNull
  public final AutoResizeTextView keyF;

  @NonNull
  public final AutoResizeTextView keyG;

  @NonNull
  public final AutoResizeTextView keyH;

  @NonNull
  public final AutoResizeTextView keyI;

  @NonNull
  public final AutoResizeTextView keyJ;

  @NonNull
  public final AutoResizeTextView keyK;

  @NonNull
  public final AutoResizeTextView keyL;

  @NonNull
  public final AutoResizeTextView keyM;

  @NonNull
  public final AutoResizeTextView keyN;

  @NonNull
  public final AutoResizeTextView keyO;

  @NonNull
  public final AutoResizeTextView keyP;

  @NonNull
  public final AutoResizeTextView keyQ;

  @NonNull
  public final AutoResizeTextView keyR;

  @NonNull
  public final AutoResizeTextView keyS;

  @NonNull
  public final AutoResizeTextView keySpace;

  @NonNull
  public final AutoResizeTextView keyT;

  @NonNull
  public final AutoResizeTextView keyU;

  @NonNull
  public final AutoResizeTextView keyV;

  @NonNull
  public final AutoResizeTextView keyW;

  @NonNull
  public final AutoResizeTextView keyX;

  @NonNull
  public final AutoResizeTextView keyY;

  @NonNull
  public final AutoResizeTextView keyZ;

  /**
   * Not filled by a child lookup: bind passes the root itself, so this is the same view as
   * rootView and getRoot().
   */
  @NonNull
  public final LinearLayout keyboardView;

  /**
   * Private, so every instance comes from bind, which calls it only after all 48 lookups return
   * non-null views. That makes every field non-null for the binding's whole life.
   */
  private KeyboardViewBinding(@NonNull LinearLayout rootView, @NonNull AutoResizeTextView key0,
      @NonNull AutoResizeTextView key1, @NonNull AutoResizeTextView key11,
      @NonNull AutoResizeTextView key2, @NonNull AutoResizeTextView key22,
      @NonNull AutoResizeTextView key3, @NonNull AutoResizeTextView key33,
      @NonNull AutoResizeTextView key4, @NonNull AutoResizeTextView key44,
      @NonNull AutoResizeTextView key5, @NonNull AutoResizeTextView key55,
      @NonNull AutoResizeTextView key6, @NonNull AutoResizeTextView key66,
      @NonNull AutoResizeTextView key7, @NonNull AutoResizeTextView key77,
      @NonNull AutoResizeTextView key8, @NonNull AutoResizeTextView key88,
      @NonNull AutoResizeTextView key9, @NonNull AutoResizeTextView key99,
      @NonNull AutoResizeTextView keyA, @NonNull AutoResizeTextView keyB,
      @NonNull ImageButton keyBackSpace, @NonNull AutoResizeTextView keyC,
      @NonNull AutoResizeTextView keyCaplock, @NonNull AutoResizeTextView keyD,
      @NonNull AutoResizeTextView keyE, @NonNull AutoResizeTextView keyF,
      @NonNull AutoResizeTextView keyG, @NonNull AutoResizeTextView keyH,
      @NonNull AutoResizeTextView keyI, @NonNull AutoResizeTextView keyJ,
      @NonNull AutoResizeTextView keyK, @NonNull AutoResizeTextView keyL,
      @NonNull AutoResizeTextView keyM, @NonNull AutoResizeTextView keyN,
      @NonNull AutoResizeTextView keyO, @NonNull AutoResizeTextView keyP,
      @NonNull AutoResizeTextView keyQ, @NonNull AutoResizeTextView keyR,
      @NonNull AutoResizeTextView keyS, @NonNull AutoResizeTextView keySpace,
      @NonNull AutoResizeTextView keyT, @NonNull AutoResizeTextView keyU,
      @NonNull AutoResizeTextView keyV, @NonNull AutoResizeTextView keyW,
      @NonNull AutoResizeTextView keyX, @NonNull AutoResizeTextView keyY,
      @NonNull AutoResizeTextView keyZ, @NonNull LinearLayout keyboardView) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key11 = key11;
    this.key2 = key2;
    this.key22 = key22;
    this.key3 = key3;
    this.key33 = key33;
    this.key4 = key4;
    this.key44 = key44;
    this.key5 = key5;
    this.key55 = key55;
    this.key6 = key6;
    this.key66 = key66;
    this.key7 = key7;
    this.key77 = key77;
    this.key8 = key8;
    this.key88 = key88;
    this.key9 = key9;
    this.key99 = key99;
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyBackSpace = keyBackSpace;
    this.keyC = keyC;
    this.keyCaplock = keyCaplock;
    this.keyD = keyD;
    this.keyE = keyE;
    this.keyF = keyF;
    this.keyG = keyG;
    this.keyH = keyH;
    this.keyI = keyI;
    this.keyJ = keyJ;
    this.keyK = keyK;
    this.keyL = keyL;
    this.keyM = keyM;
    this.keyN = keyN;
    this.keyO = keyO;
    this.keyP = keyP;
    this.keyQ = keyQ;
    this.keyR = keyR;
    this.keyS = keyS;
    this.keySpace = keySpace;
    this.keyT = keyT;
    this.keyU = keyU;
    this.keyV = keyV;
    this.keyW = keyW;
    this.keyX = keyX;
    this.keyY = keyY;
    this.keyZ = keyZ;
    // After this line keyboardView and rootView refer to one LinearLayout, since bind passes the
    // root for both parameters.
    this.keyboardView = keyboardView;
  }

  /**
   * Returns the LinearLayout given to bind, not a new view, so adding or removing it affects the
   * keyboardView field too.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the parent is never dereferenced; the
    // inflated root is detached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root rather than
   * parent, which is what bind needs; a non-null parent still supplies layout params. When
   * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    // The root is added before bind runs, so if bind then throws for a missing key, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose descendants carry all 48 ids and which is itself a
   * LinearLayout. It either returns a fully populated binding or throws before any binding exists.
   */
  @NonNull
  public static KeyboardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id, skipping
    // all later lookups. Success returns from inside the block, so reaching the code after it
    // always means some view was not found.
    missingId: {
      // Lookup order decides which id is reported. For example, with both key_1 and key_z absent,
      // the key_1 check breaks first and key_z is never searched for.
      id = R.id.key_0;
      AutoResizeTextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key_1;
      AutoResizeTextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key_11;
      AutoResizeTextView key11 = ViewBindings.findChildViewById(rootView, id);
      if (key11 == null) {
        break missingId;
      }

      id = R.id.key_2;
      AutoResizeTextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key_22;
      AutoResizeTextView key22 = ViewBindings.findChildViewById(rootView, id);
      if (key22 == null) {
        break missingId;
      }

      id = R.id.key_3;
      AutoResizeTextView key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key_33;
      AutoResizeTextView key33 = ViewBindings.findChildViewById(rootView, id);
      if (key33 == null) {
        break missingId;
      }

      id = R.id.key_4;
      AutoResizeTextView key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key_44;
      AutoResizeTextView key44 = ViewBindings.findChildViewById(rootView, id);
      if (key44 == null) {
        break missingId;
      }

      id = R.id.key_5;
      AutoResizeTextView key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key_55;
      AutoResizeTextView key55 = ViewBindings.findChildViewById(rootView, id);
      if (key55 == null) {
        break missingId;
      }

      id = R.id.key_6;
      AutoResizeTextView key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key_66;
      AutoResizeTextView key66 = ViewBindings.findChildViewById(rootView, id);
      if (key66 == null) {
        break missingId;
      }

      id = R.id.key_7;
      AutoResizeTextView key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key_77;
      AutoResizeTextView key77 = ViewBindings.findChildViewById(rootView, id);
      if (key77 == null) {
        break missingId;
      }

      id = R.id.key_8;
      AutoResizeTextView key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key_88;
      AutoResizeTextView key88 = ViewBindings.findChildViewById(rootView, id);
      if (key88 == null) {
        break missingId;
      }

      id = R.id.key_9;
      AutoResizeTextView key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.key_99;
      AutoResizeTextView key99 = ViewBindings.findChildViewById(rootView, id);
      if (key99 == null) {
        break missingId;
      }

      id = R.id.key_a;
      AutoResizeTextView keyA = ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }

      id = R.id.key_b;
      AutoResizeTextView keyB = ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }

      // The result is cast to the declared ImageButton type. If a view with this id exists but is
      // not an ImageButton, a ClassCastException is thrown here instead of the missing-view error.
      id = R.id.key_back_space;
      ImageButton keyBackSpace = ViewBindings.findChildViewById(rootView, id);
      if (keyBackSpace == null) {
        break missingId;
      }

      id = R.id.key_c;
      AutoResizeTextView keyC = ViewBindings.findChildViewById(rootView, id);
      if (keyC == null) {
        break missingId;
      }

      id = R.id.key_caplock;
      AutoResizeTextView keyCaplock = ViewBindings.findChildViewById(rootView, id);
      if (keyCaplock == null) {
        break missingId;
      }

      id = R.id.key_d;
      AutoResizeTextView keyD = ViewBindings.findChildViewById(rootView, id);
      if (keyD == null) {
        break missingId;
      }

      id = R.id.key_e;
      AutoResizeTextView keyE = ViewBindings.findChildViewById(rootView, id);
      if (keyE == null) {
        break missingId;
      }

      id = R.id.key_f;
      AutoResizeTextView keyF = ViewBindings.findChildViewById(rootView, id);
      if (keyF == null) {
        break missingId;
      }

      id = R.id.key_g;
      AutoResizeTextView keyG = ViewBindings.findChildViewById(rootView, id);
      if (keyG == null) {
        break missingId;
      }

      id = R.id.key_h;
      AutoResizeTextView keyH = ViewBindings.findChildViewById(rootView, id);
      if (keyH == null) {
        break missingId;
      }

      id = R.id.key_i;
      AutoResizeTextView keyI = ViewBindings.findChildViewById(rootView, id);
      if (keyI == null) {
        break missingId;
      }

      id = R.id.key_j;
      AutoResizeTextView keyJ = ViewBindings.findChildViewById(rootView, id);
      if (keyJ == null) {
        break missingId;
      }

      id = R.id.key_k;
      AutoResizeTextView keyK = ViewBindings.findChildViewById(rootView, id);
      if (keyK == null) {
        break missingId;
      }

      id = R.id.key_l;
      AutoResizeTextView keyL = ViewBindings.findChildViewById(rootView, id);
      if (keyL == null) {
        break missingId;
      }

      id = R.id.key_m;
      AutoResizeTextView keyM = ViewBindings.findChildViewById(rootView, id);
      if (keyM == null) {
        break missingId;
      }

      id = R.id.key_n;
      AutoResizeTextView keyN = ViewBindings.findChildViewById(rootView, id);
      if (keyN == null) {
        break missingId;
      }

      id = R.id.key_o;
      AutoResizeTextView keyO = ViewBindings.findChildViewById(rootView, id);
      if (keyO == null) {
        break missingId;
      }

      id = R.id.key_p;
      AutoResizeTextView keyP = ViewBindings.findChildViewById(rootView, id);
      if (keyP == null) {
        break missingId;
      }

      id = R.id.key_q;
      AutoResizeTextView keyQ = ViewBindings.findChildViewById(rootView, id);
      if (keyQ == null) {
        break missingId;
      }

      id = R.id.key_r;
      AutoResizeTextView keyR = ViewBindings.findChildViewById(rootView, id);
      if (keyR == null) {
        break missingId;
      }

      id = R.id.key_s;
      AutoResizeTextView keyS = ViewBindings.findChildViewById(rootView, id);
      if (keyS == null) {
        break missingId;
      }

      id = R.id.key_space;
      AutoResizeTextView keySpace = ViewBindings.findChildViewById(rootView, id);
      if (keySpace == null) {
        break missingId;
      }

      id = R.id.key_t;
      AutoResizeTextView keyT = ViewBindings.findChildViewById(rootView, id);
      if (keyT == null) {
        break missingId;
      }

      id = R.id.key_u;
      AutoResizeTextView keyU = ViewBindings.findChildViewById(rootView, id);
      if (keyU == null) {
        break missingId;
      }

      id = R.id.key_v;
      AutoResizeTextView keyV = ViewBindings.findChildViewById(rootView, id);
      if (keyV == null) {
        break missingId;
      }

      id = R.id.key_w;
      AutoResizeTextView keyW = ViewBindings.findChildViewById(rootView, id);
      if (keyW == null) {
        break missingId;
      }

      id = R.id.key_x;
      AutoResizeTextView keyX = ViewBindings.findChildViewById(rootView, id);
      if (keyX == null) {
        break missingId;
      }

      id = R.id.key_y;
      AutoResizeTextView keyY = ViewBindings.findChildViewById(rootView, id);
      if (keyY == null) {
        break missingId;
      }

      id = R.id.key_z;
      AutoResizeTextView keyZ = ViewBindings.findChildViewById(rootView, id);
      if (keyZ == null) {
        break missingId;
      }

      // The root stands in for keyboardView. This cast throws ClassCastException if the root is
      // not a LinearLayout, and it does so only after all 48 lookups have succeeded.
      LinearLayout keyboardView = (LinearLayout) rootView;

      // Arguments must follow the constructor's parameter order exactly. Most have the same
      // AutoResizeTextView type, so a swapped pair would still compile but bind the wrong key.
      return new KeyboardViewBinding((LinearLayout) rootView, key0, key1, key11, key2, key22, key3,
          key33, key4, key44, key5, key55, key6, key66, key7, key77, key8, key88, key9, key99, keyA,
          keyB, keyBackSpace, keyC, keyCaplock, keyD, keyE, keyF, keyG, keyH, keyI, keyJ, keyK,
          keyL, keyM, keyN, keyO, keyP, keyQ, keyR, keyS, keySpace, keyT, keyU, keyV, keyW, keyX,
          keyY, keyZ, keyboardView);
    }
    // Reached only through a break. For example, if key_c is absent, every lookup from key_0
    // through key_back_space succeeds and the key_c check breaks. getResourceName then returns
    // that id's full name in package:type/entry form, ending in id/key_c.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so the exception identifies
    // the one id the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
