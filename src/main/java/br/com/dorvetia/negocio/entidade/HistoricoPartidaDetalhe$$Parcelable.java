/*
 * Lets a HistoricoPartidaDetalhe travel through an Android Parcel, with an IdentityCollection
 * ensuring that an object appearing twice is written once and rebuilt as one instance.
 * writeToParcel starts a fresh collection for writing, and CREATOR starts a fresh one for reading.
 * The ten fields must be written and read in the same order: tipoAcao, peladaId, peladeiroId,
 * caminhoFoto, tempo, nome, id, time, dataHora, peladeiroAuxId. Changing the order on one side
 * only would make each following value land in the wrong field.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HistoricoPartidaDetalhe$$Parcelable implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe>
{
  private br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe historicoPartidaDetalhe$$0;
  /**
   * Static CREATOR that Android uses to turn parcel bytes back into this wrapper.
   */
  public static final android.os.Parcelable.Creator<HistoricoPartidaDetalhe$$Parcelable> CREATOR = new Creator<HistoricoPartidaDetalhe$$Parcelable>()
  {
    public HistoricoPartidaDetalhe$$Parcelable createFromParcel(android.os.Parcel parcel$$10)
    {
      return new HistoricoPartidaDetalhe$$Parcelable(read(parcel$$10, new IdentityCollection()));
    }
    
    public HistoricoPartidaDetalhe$$Parcelable[] newArray(int size)
    {
      return new HistoricoPartidaDetalhe$$Parcelable[size];
    }
  };
  
  public HistoricoPartidaDetalhe$$Parcelable(br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe historicoPartidaDetalhe$$2)
  {
    historicoPartidaDetalhe$$0 = historicoPartidaDetalhe$$2;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(android.os.Parcel parcel$$1, int flags)
  {
    write(historicoPartidaDetalhe$$0, parcel$$1, flags, new IdentityCollection());
  }
  
  /**
   * The first int is always the identity key; field data follows only the first time an object is
   * met in this write.
   */
  public static void write(br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe historicoPartidaDetalhe$$3, android.os.Parcel parcel$$2, int flags, IdentityCollection identity$$1)
  {
    int identity$$0 = identity$$1.getKey(historicoPartidaDetalhe$$3);
    // A key other than -1 means this object was already written, so only the back-reference key is
    // emitted.
    if (identity$$0 != -1)
    {
      parcel$$2.writeInt(identity$$0);
    }
    else
    {
      // put registers the object and returns its new key. nome and caminhoFoto use writeString,
      // which also handles null.
      parcel$$2.writeInt(identity$$1.put(historicoPartidaDetalhe$$3));
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.tipoAcao);
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.peladaId);
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.peladeiroId);
      parcel$$2.writeString(historicoPartidaDetalhe$$3.caminhoFoto);
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.tempo);
      parcel$$2.writeString(historicoPartidaDetalhe$$3.nome);
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.id);
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.time);
      // dataHora is the only long in the sequence, so the reader must call readLong at exactly
      // this position.
      parcel$$2.writeLong(historicoPartidaDetalhe$$3.dataHora);
      parcel$$2.writeInt(historicoPartidaDetalhe$$3.peladeiroAuxId);
    }
  }
  
  public br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe getParcel()
  {
    return historicoPartidaDetalhe$$0;
  }
  
  /**
   * Reads the key, then either returns the instance already mapped to it or builds a new one from
   * the next ten values in write's order.
   */
  public static br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe read(android.os.Parcel parcel$$3, IdentityCollection identity$$2)
  {
    int identity$$3 = parcel$$3.readInt();
    if (identity$$2.containsKey(identity$$3))
    {
      // A key still in the reserved state stops deserialization with ParcelerRuntimeException.
      if (identity$$2.isReserved(identity$$3)) 
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identity$$2.get(identity$$3);
    }
    // The empty object is placed under a reserved key before any fields are read.
    int identity$$4 = identity$$2.reserve();
    br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe historicoPartidaDetalhe$$1 = new br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe();
    identity$$2.put(identity$$4, historicoPartidaDetalhe$$1);
    historicoPartidaDetalhe$$1.tipoAcao = parcel$$3.readInt();
    historicoPartidaDetalhe$$1.peladaId = parcel$$3.readInt();
    historicoPartidaDetalhe$$1.peladeiroId = parcel$$3.readInt();
    historicoPartidaDetalhe$$1.caminhoFoto = parcel$$3.readString();
    historicoPartidaDetalhe$$1.tempo = parcel$$3.readInt();
    historicoPartidaDetalhe$$1.nome = parcel$$3.readString();
    historicoPartidaDetalhe$$1.id = parcel$$3.readInt();
    historicoPartidaDetalhe$$1.time = parcel$$3.readInt();
    historicoPartidaDetalhe$$1.dataHora = parcel$$3.readLong();
    historicoPartidaDetalhe$$1.peladeiroAuxId = parcel$$3.readInt();
    // Binding the finished object to the key read from the parcel makes later back-references to
    // that key return this instance.
    identity$$2.put(identity$$3, historicoPartidaDetalhe$$1);
    return historicoPartidaDetalhe$$1;
  }
}
