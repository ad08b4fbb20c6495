/*
 * Lets a HistoricoPartida travel through an Android Parcel, using an IdentityCollection so that an
 * instance referenced twice is written once. Writing and reading each start with a fresh
 * collection, from writeToParcel and CREATOR respectively. write and read must keep the same field
 * sequence: time1, time2, acrescimo, placarTime2, placarTime1, peladaId, duracao, dataHora.
 * Swapping any two would shift every later value, and because the int and String reads do not line
 * up, the data would come back corrupted.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HistoricoPartida$$Parcelable implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.HistoricoPartida>
{
  private br.com.dorvetia.negocio.entidade.HistoricoPartida historicoPartida$$0;
  public static final android.os.Parcelable.Creator<HistoricoPartida$$Parcelable> CREATOR = new Creator<HistoricoPartida$$Parcelable>()
  {
    public HistoricoPartida$$Parcelable createFromParcel(android.os.Parcel parcel$$10)
    {
      return new HistoricoPartida$$Parcelable(read(parcel$$10, new IdentityCollection()));
    }
    
    public HistoricoPartida$$Parcelable[] newArray(int size)
    {
      return new HistoricoPartida$$Parcelable[size];
    }
  };
  
  public HistoricoPartida$$Parcelable(br.com.dorvetia.negocio.entidade.HistoricoPartida historicoPartida$$2)
  {
    historicoPartida$$0 = historicoPartida$$2;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(android.os.Parcel parcel$$1, int flags)
  {
    write(historicoPartida$$0, parcel$$1, flags, new IdentityCollection());
  }
  
  /**
   * Emits the identity key first, then, only for an object not yet seen in this write, its eight
   * fields.
   */
  public static void write(br.com.dorvetia.negocio.entidade.HistoricoPartida historicoPartida$$3, android.os.Parcel parcel$$2, int flags, IdentityCollection identity$$1)
  {
    int identity$$0 = identity$$1.getKey(historicoPartida$$3);
    // getKey returns -1 for an unknown object; any other value means it was written earlier, and
    // only that key is emitted.
    if (identity$$0 != -1)
    {
      parcel$$2.writeInt(identity$$0);
    }
    else
    {
      // put assigns the new key that read will use to register the rebuilt object. acrescimo and
      // duracao go through writeString, which also accepts null.
      parcel$$2.writeInt(identity$$1.put(historicoPartida$$3));
      parcel$$2.writeInt(historicoPartida$$3.time1);
      parcel$$2.writeInt(historicoPartida$$3.time2);
      parcel$$2.writeString(historicoPartida$$3.acrescimo);
      parcel$$2.writeInt(historicoPartida$$3.placarTime2);
      parcel$$2.writeInt(historicoPartida$$3.placarTime1);
      parcel$$2.writeInt(historicoPartida$$3.peladaId);
      parcel$$2.writeString(historicoPartida$$3.duracao);
      // dataHora is written as a long, so read must use readLong at the matching position.
      parcel$$2.writeLong(historicoPartida$$3.dataHora);
    }
  }
  
  public br.com.dorvetia.negocio.entidade.HistoricoPartida getParcel()
  {
    return historicoPartida$$0;
  }
  
  /**
   * Reads the key; a key that is already known returns the earlier instance and consumes no field
   * data, matching write's key-only output.
   */
  public static br.com.dorvetia.negocio.entidade.HistoricoPartida read(android.os.Parcel parcel$$3, IdentityCollection identity$$2)
  {
    int identity$$3 = parcel$$3.readInt();
    if (identity$$2.containsKey(identity$$3))
    {
      // Finding a key still reserved aborts the whole read with ParcelerRuntimeException.
      if (identity$$2.isReserved(identity$$3)) 
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$2.get(identity$$3);
    }
    // The blank HistoricoPartida is stored under a reserved key before its fields are filled.
    int identity$$4 = identity$$2.reserve();
    br.com.dorvetia.negocio.entidade.HistoricoPartida historicoPartida$$1 = new br.com.dorvetia.negocio.entidade.HistoricoPartida();
    identity$$2.put(identity$$4, historicoPartida$$1);
    historicoPartida$$1.time1 = parcel$$3.readInt();
    historicoPartida$$1.time2 = parcel$$3.readInt();
    historicoPartida$$1.acrescimo = parcel$$3.readString();
    historicoPartida$$1.placarTime2 = parcel$$3.readInt();
    historicoPartida$$1.placarTime1 = parcel$$3.readInt();
    historicoPartida$$1.peladaId = parcel$$3.readInt();
    historicoPartida$$1.duracao = parcel$$3.readString();
    historicoPartida$$1.dataHora = parcel$$3.readLong();
    // Maps the key that was read to the finished object, so later occurrences of that key return
    // this instance.
    identity$$2.put(identity$$3, historicoPartida$$1);
    return historicoPartida$$1;
  }
}
