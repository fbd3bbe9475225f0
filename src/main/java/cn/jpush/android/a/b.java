/*
 * Reads the phone's serving cell, neighbouring cells and network operator through TelephonyManager
 * and turns them into int arrays and JSON. j() is the central refresh: it zeroes the cached
 * fields, then fills the GSM cell id and area code, the operator codes, and for CDMA phones the
 * base station position and ids. The getters call j() again on every read while the flag o is
 * false; h() and b() set o on CDMA phones, after which getters return cached values until
 * access$4000 clears it. CDMA readings also build an a object that is added to q and turned into a
 * string or JSON.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b
{
  /**
   * Placed in the second slot of the array from d(), right after the serving cell id.
   */
  int a_3;
  /**
   * Gains one a object on every CDMA reading by j(), h() or b().
   */
  private ArrayList<a> q = new ArrayList<>();

  /**
   * String form of the last CDMA cell built by j() or h().
   */
  private String p;

  /**
   * Base station latitude in degrees on CDMA phones.
   */
  private double g = 0.0D;
  /**
   * Base station longitude in degrees on CDMA phones.
   */
  private double i = 0.0D;
  /**
   * CDMA system id, network id and base station id are kept in m, l and b respectively.
   */
  private int m;
  private int b;
  private int l;

  /**
   * e is set when j() sees a GsmCellLocation on a GSM phone; c and f hold its cell id and area
   * code, or 0 when the id is rejected.
   */
  private boolean e = false;
  private int c = 0;
  private int f = 0;
  /**
   * j and k hold the two parts of a five-digit operator string.
   */
  private int j = 0;
  private int k = 0;
  /**
   * Set when a CDMA location was read in j().
   */
  private boolean d = false;
  private PhoneStateListener h;
  /**
   * While false, every getter re-runs j() before answering.
   */
  boolean o = false;
  private TelephonyManager n;
  /**
   * Filled once by the static block below.
   */
  private static final String[] z;

  /**
   * Returns the serving cell id, then a_3, then a cell id and signal value for each usable
   * neighbour; empty when the serving id is 0, and just the id when there is no neighbour list.
   */
  public final int[] d()
  {
    int[] result;
    if (i() == 0) {
      result = new int[0];
    }
    else {
      List<NeighboringCellInfo> neighbours = this.n.getNeighboringCellInfo();
      if ((neighbours == null) || (neighbours.size() == 0)) {
        result = new int[] { i() };
      }
      else {
        // Sized for every neighbour plus the leading pair: three neighbours give 8 slots, and if
        // one has id 65535 only 6 are filled, so the copy below keeps 6.
        int[] values = new int[2 * neighbours.size() + 2];
        values[0] = i();
        values[1] = this.a_3;

        int count = 2;
        for (NeighboringCellInfo neighbour : neighbours) {
          int cid = neighbour.getCid();
          if ((cid > 0) && (cid != 65535)) {
            values[(count++)] = cid;
            values[(count++)] = neighbour.getRssi();
          }
        }

        result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
      }
    }
    return result;
  }

  private void j()
  {
    // Zeroing first means a missing cell location, a non-GSM phone or an invalid id leaves 0 in
    // these fields instead of a stale reading.
    this.e = false;
    this.d = false;
    this.c = 0;
    this.f = 0;
    this.j = 0;
    this.k = 0;

    CellLocation cellLocation = this.n.getCellLocation();
    if (cellLocation == null) {
      return;
    }
    // Type 1 is TelephonyManager.PHONE_TYPE_GSM; e is set even when the cell id is then rejected.
    if (this.n.getPhoneType() == 1) {
      if ((cellLocation instanceof GsmCellLocation)) {
        this.e = true;
        GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
        int cid = gsmLocation.getCid();

        if ((cid > 0) && (cid != 65535)) {
          this.c = cid;
          this.f = gsmLocation.getLac();
        }
      }
    }
    try
    {
      String operator = this.n.getNetworkOperator();
      int length = operator.length();

      // The operator string is the country code followed by the network code; only five-character
      // strings are split, so "12345" gives j = 123 and k = 45, and other lengths leave both at 0.
      if (length == 5) {
        this.j = Integer.parseInt(operator.substring(0, 3));
        this.k = Integer.parseInt(operator.substring(3, length));
      }

      int phoneType = this.n.getPhoneType();
      // Type 2 is TelephonyManager.PHONE_TYPE_CDMA.
      if (phoneType == 2)
      {
        if ((cellLocation instanceof CdmaCellLocation)) {
          if (cellLocation != null) {
            CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;

            // CDMA base station coordinates come in quarter seconds, so dividing by 14400 (4 ×
            // 3600) gives degrees; 1296000 becomes 90.0.
            this.g = (cdmaLocation.getBaseStationLatitude() / 14400.0D);
            this.i = (cdmaLocation.getBaseStationLongitude() / 14400.0D);
            this.m = cdmaLocation.getSystemId();
            this.b = cdmaLocation.getBaseStationId();
            this.l = cdmaLocation.getNetworkId();

            x.d();
            x.d();
            x.d();

            a cell = new a();
            cell.a(this.b);
            cell.d(this.l);
            cell.c(this.m);
            // Unlike h() and b(), this checks the operator length, so a short operator string
            // skips the country code instead of throwing.
            if ((operator != null) && (operator.length() >= 3)) cell.b(Integer.parseInt(operator.substring(0, 3)));
            cell.a(z[6]);

            this.q.add(cell);

            cell.a();
            x.c();
            this.p = cell.toString();
            this.d = true;
          }
        }
        else {
          // Other location classes are read through reflection
          Class<?> locationClass = cellLocation.getClass();
          // Reached only on a CDMA phone whose location is not a CdmaCellLocation; a missing
          // method or a result that is not an Integer throws, and the catch below leaves d false.
          Class<?>[] noParameters = new Class[0];
          Method firstMethod = locationClass.getMethod(z[9], noParameters);
          Method secondMethod = locationClass.getMethod(z[12], noParameters);
          Method thirdMethod = locationClass.getMethod(z[10], noParameters);

          Object[] noArguments = new Object[0];
          this.b = ((Integer)firstMethod.invoke(cellLocation, noArguments)).intValue();
          this.m = ((Integer)secondMethod.invoke(cellLocation, noArguments)).intValue();

          this.l = ((Integer)thirdMethod.invoke(cellLocation, noArguments)).intValue();

          Method fourthMethod = locationClass.getMethod(z[13], noParameters);
          Method fifthMethod = locationClass.getMethod(z[11], noParameters);
          this.g = ((Integer)fourthMethod.invoke(cellLocation, noArguments)).intValue();

          this.i = ((Integer)fifthMethod.invoke(cellLocation, noArguments)).intValue();

          this.d = true;
        }
      }
    } catch (Exception exception) {
      x.j();
    }
  }

  /**
   * Repeats the CDMA reading of j() without resetting the fields and returns the built cell's
   * string, or null on a non-CDMA phone, a location that is not a CdmaCellLocation, or any
   * exception, including substring failing on an operator string under three characters.
   */
  private String h()
  {
    String description = null;
    CellLocation cellLocation = this.n.getCellLocation();
    try {
      String operator = this.n.getNetworkOperator();
      int length = operator.length();

      if (length == 5) {
        this.j = Integer.parseInt(operator.substring(0, 3));
        this.k = Integer.parseInt(operator.substring(3, length));
      }

      int phoneType = this.n.getPhoneType();
      if (phoneType == 2)
      {
        // Setting o stops the getters from calling j() again until access$4000 clears it.
        this.o = true;

        if ((cellLocation instanceof CdmaCellLocation)) {
          if (cellLocation != null) {
            CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;

            this.g = (cdmaLocation.getBaseStationLatitude() / 14400.0D);
            this.i = (cdmaLocation.getBaseStationLongitude() / 14400.0D);
            this.m = cdmaLocation.getSystemId();
            this.b = cdmaLocation.getBaseStationId();
            this.l = cdmaLocation.getNetworkId();

            x.d();
            x.d();
            x.d();

            a cell = new a();
            cell.a(this.b);
            cell.d(this.l);
            cell.c(this.m);
            cell.b(Integer.parseInt(operator.substring(0, 3)));
            cell.a(z[6]);

            this.q.add(cell);

            cell.a();
            x.c();
            description = cell.toString();
            this.p = description;
          }
        }

      }
    }
    catch (Exception exception)
    {
    }
    return description;
  }

  /**
   * Serving GSM cell id, refreshed through j() unless o is set.
   */
  private int i() {
    if (!this.o) j();
    return this.c;
  }

  /**
   * Base station id; only the CDMA paths set it and j() does not reset it, so a GSM phone gets
   * whatever an earlier reading left, initially 0.
   */
  public final int a() {
    if (!this.o) j();
    return this.b;
  }

  /**
   * The listener and TelephonyManager are set up only when the check on z[8] passes, and the other
   * methods read n, so they depend on it; flags 18 combine PhoneStateListener.LISTEN_CELL_LOCATION
   * (16) and LISTEN_SIGNAL_STRENGTH (2).
   */
  public b(Context context)
  {
    if (cn.jpush.android.util.a.c(context, z[8])) {
      this.h = new c(this);
      this.n = ((TelephonyManager)context.getSystemService(z[7]));
      this.n.listen(this.h, 18);
    }
  }

  // Clears the flag o; the second argument is not used.
  static boolean access$4000(b collector, boolean value) {
    collector.o = false;
    return false;
  }

  /**
   * Same CDMA reading as h(), but returns the cell's JSON array from its b() method; null when the
   * phone is not CDMA, the location is not a CdmaCellLocation, or anything throws.
   */
  public final JSONArray b() {
    JSONArray cellArray = null;

    CellLocation cellLocation = this.n.getCellLocation();
    try
    {
      String operator = this.n.getNetworkOperator();
      int length = operator.length();

      if (length == 5) {
        this.j = Integer.parseInt(operator.substring(0, 3));
        this.k = Integer.parseInt(operator.substring(3, length));
      }

      int phoneType = this.n.getPhoneType();
      if (phoneType == 2)
      {
        this.o = true;

        if (!(cellLocation instanceof CdmaCellLocation)) return cellArray;
        if (cellLocation != null) {
          CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;

          this.g = (cdmaLocation.getBaseStationLatitude() / 14400.0D);
          this.i = (cdmaLocation.getBaseStationLongitude() / 14400.0D);
          this.m = cdmaLocation.getSystemId();
          this.b = cdmaLocation.getBaseStationId();
          this.l = cdmaLocation.getNetworkId();

          x.d();
          x.d();
          x.d();

          a cell = new a();
          cell.a(this.b);
          cell.d(this.l);
          cell.c(this.m);
          cell.b(Integer.parseInt(operator.substring(0, 3)));
          cell.a(z[6]);

          this.q.add(cell);

          cellArray = cell.b();
        }
      }
    }
    catch (Exception exception)
    {
    }

    return cellArray;
  }
  /**
   * Builds up to three JSON cell objects from the pairs returned by d(), each with the shared area
   * code and operator codes; on CDMA phones all of them are replaced by one object parsed from
   * h().
   */
  public final JSONArray c() {
    JSONArray cellArray = new JSONArray();
    int[] cellValues = d();

    // Each read may re-run j(), so while o is false the area and operator codes can come from
    // separate readings.
    if (!this.o) j();
    double lac = this.f;

    if (!this.o) j();
    int mcc = this.j;

    if (!this.o) j();
    int mnc = this.k;

    // d() returns only the id, or nothing, when no neighbours qualify; the fallback pair uses c
    // with -60, which the range check below turns into signal 0.
    if ((cellValues == null) || (cellValues.length < 2))
      cellValues = new int[] { this.c, -60 };
    int signal;
    // index stops at 4, so at most three pairs are used: the serving cell and two neighbours.
    for (int index = 0; (index < cellValues.length) && (index <= 4); index += 2) {
      // Values 0 to 31 are GSM signal units converted to dBm as 2 × value − 113, so 20 becomes
      // −73; anything else is sent as 0.
      if ((signal = cellValues[index + 1]) >= 0 && signal <= 31) {
        signal = signal * 2 - 113;
      }
      else
        signal = 0;
      try
      {
        JSONObject cellObject = new JSONObject();
        cellObject.put(z[1], cellValues[index]);
        cellObject.put(z[3], lac);
        cellObject.put(z[5], mcc);
        cellObject.put(z[2], mnc);
        cellObject.put(z[4], signal);
        cellObject.put(z[0], 0);

        cellArray.put(cellObject);
      }
      catch (Exception exception) {
        exception.getMessage();
        x.f(); }
    }
    // If parsing the string from h() fails, the catch keeps the array built above.
    if (e()) {
      try {
        cellArray = new JSONArray().put(new JSONObject(h()));
      }
      catch (Exception exception)
      {
      }
    }
    return cellArray;
  }

  /**
   * True once j() has read a CDMA location.
   */
  public final boolean e() {
    if (!this.o) j();
    return this.d;
  }

  /**
   * True when j() found a GsmCellLocation on a GSM phone.
   */
  public final boolean f() {
    if (!this.o) j();
    return this.e;
  }

  /**
   * d() is called only on a GSM phone without CDMA data, for its refresh through i(); the same
   * constant is returned on every path.
   */
  public final float g() {
    if ((!e()) && (f())) {
      d();
    }
    return 1.0653532E09F;
  }

  // Decodes the string table
  static
  {
    // Each source string is rebuilt by XORing every character with one of five key values chosen
    // by its position modulo 5.
    String[] decoded = new String[14];
    int slot = 0;
    String source = "";
    int state = -1;
    outer: while (true) {
      char[] chars = source.toCharArray();
      int length = chars.length;
      int pos = 0;
      int skip;
      if (length <= 1) {
        skip = 0;
      } else {
        skip = 1;
      }
      while (true) {
        if (skip == 0) {
          int keyPos = pos;
          char[] buffer = chars;
          while (true) {
            char ch = buffer[pos];
            int key;
            switch (keyPos % 5) {
              case 0:
                key = 116;
                break;
              case 1:
                key = 4;
                break;
              case 2:
                key = 123;
                break;
              case 3:
                key = 7;
                break;
              default:
                key = 74;
                break;
            }
            buffer[pos] = (char) (key ^ ch);
            pos = keyPos + 1;
            if (length != 0) {
              break;
            }
            buffer = chars;
            keyPos = pos;
            pos = length;
          }
          skip = 1;
          continue;
        }
        if (length <= pos) {
          String value = new String(chars).intern();
          // The state steps through slots 0 to 13 in order, and after the fourteenth string the
          // finished array is assigned to z.
          switch (state) {
            case 0:
              decoded[slot] = value;
              slot = 2;
              source = "";
              state = 1;
              continue outer;
            case 1:
              decoded[slot] = value;
              slot = 3;
              source = "";
              state = 2;
              continue outer;
            case 2:
              decoded[slot] = value;
              slot = 4;
              source = "";
              state = 3;
              continue outer;
            case 3:
              decoded[slot] = value;
              slot = 5;
              source = "";
              state = 4;
              continue outer;
            case 4:
              decoded[slot] = value;
              slot = 6;
              source = "";
              state = 5;
              continue outer;
            case 5:
              decoded[slot] = value;
              slot = 7;
              source = "";
              state = 6;
              continue outer;
            case 6:
              decoded[slot] = value;
              slot = 8;
              source = "";
              state = 7;
              continue outer;
            case 7:
              decoded[slot] = value;
              slot = 9;
              source = "";
              state = 8;
              continue outer;
            case 8:
              decoded[slot] = value;
              slot = 10;
              source = "";
              state = 9;
              continue outer;
            case 9:
              decoded[slot] = value;
              slot = 11;
              source = "";
              state = 10;
              continue outer;
            case 10:
              decoded[slot] = value;
              slot = 12;
              source = "";
              state = 11;
              continue outer;
            case 11:
              decoded[slot] = value;
              slot = 13;
              source = "";
              state = 12;
              continue outer;
            case 12:
              decoded[slot] = value;
              z = decoded;
              break outer;
            default:
              decoded[slot] = value;
              slot = 1;
              source = "";
              state = 0;
              continue outer;
          }
        }
        skip = 0;
      }
    }
  }
}
