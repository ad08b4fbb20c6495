/*
 * Lets a Camisa travel through an Android Parcel, tracking instances with Parceler's
 * IdentityCollection. writeToParcel hands the wrapped object to the static write with a fresh
 * IdentityCollection. CREATOR.createFromParcel calls the static read with another fresh collection
 * and wraps the result. The field order in write must stay identical to the order in read:
 * bgImagem, camisaId, Imagem.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Camisa$$Parcelable implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.Camisa>
{
  private br.com.dorvetia.negocio.entidade.Camisa camisa$$0;
  /**
   * Android looks up this static CREATOR by name to rebuild the wrapper; each createFromParcel
   * starts with an empty identity map.
   */
  public static final android.os.Parcelable.Creator<Camisa$$Parcelable> CREATOR = new Creator<Camisa$$Parcelable>()
  {
    public Camisa$$Parcelable createFromParcel(android.os.Parcel parcel$$10)
    {
      return new Camisa$$Parcelable(read(parcel$$10, new IdentityCollection()));
    }
    
    public Camisa$$Parcelable[] newArray(int size)
    {
      return new Camisa$$Parcelable[size];
    }
  };
  
  public Camisa$$Parcelable(br.com.dorvetia.negocio.entidade.Camisa camisa$$2)
  {
    camisa$$0 = camisa$$2;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(android.os.Parcel parcel$$1, int flags)
  {
    write(camisa$$0, parcel$$1, flags, new IdentityCollection());
  }
  
  /**
   * An identity key is always written first. An object already present in identity$$1 is written
   * as that key alone, so repeated references in one parcel share a single copy.
   */
  public static void write(br.com.dorvetia.negocio.entidade.Camisa camisa$$3, android.os.Parcel parcel$$2, int flags, IdentityCollection identity$$1)
  {
    int identity$$0 = identity$$1.getKey(camisa$$3);
    if (identity$$0 != -1)
    {
      parcel$$2.writeInt(identity$$0);
    }
    else
    {
      // For a new object, put assigns its key, and the key is written ahead of the fields so read
      // can register the rebuilt object under the same number.
      parcel$$2.writeInt(identity$$1.put(camisa$$3));
      parcel$$2.writeInt(camisa$$3.bgImagem);
      parcel$$2.writeInt(camisa$$3.camisaId);
      parcel$$2.writeString(camisa$$3.Imagem);
    }
  }
  
  public br.com.dorvetia.negocio.entidade.Camisa getParcel()
  {
    return camisa$$0;
  }
  
  /**
   * Mirrors write. A key already seen returns the stored object without reading any fields;
   * otherwise the three fields are read in write's order.
   */
  public static br.com.dorvetia.negocio.entidade.Camisa read(android.os.Parcel parcel$$3, IdentityCollection identity$$2)
  {
    int identity$$3 = parcel$$3.readInt();
    if (identity$$2.containsKey(identity$$3))
    {
      // A key still marked reserved causes read to abort with ParcelerRuntimeException instead of
      // returning a half-built object.
      if (identity$$2.isReserved(identity$$3)) 
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$2.get(identity$$3);
    }
    // The empty Camisa is stored under a reserved key before its fields are read.
    int identity$$4 = identity$$2.reserve();
    br.com.dorvetia.negocio.entidade.Camisa camisa$$1 = new br.com.dorvetia.negocio.entidade.Camisa();
    identity$$2.put(identity$$4, camisa$$1);
    camisa$$1.bgImagem = parcel$$3.readInt();
    camisa$$1.camisaId = parcel$$3.readInt();
    camisa$$1.Imagem = parcel$$3.readString();
    // Registering the finished object under the key read from the parcel lets later
    // back-references to that key resolve to this same instance.
    identity$$2.put(identity$$3, camisa$$1);
    return camisa$$1;
  }
}
