/*
 * Stores and reads player rows of the tb_peladeiros table in a SQLite database, always filtered by
 * pelada_id and, for single-player work, also by peladeiro_id. Each method that touches the
 * database gets a connection from DatabaseCreate, runs its statement, then closes the cursor and
 * the connection before returning. Rows become Peladeiro objects through the same 25-argument
 * constructor call, with the birth date kept as yyyy-MM-dd text and parsed back on read. Counters
 * change one step at a time through incDecCampo and go back to zero through limpaCampo, while
 * totals, maxima and position shares come from aggregate SQL.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.EstatisticaPosicaoPeladeiro;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;
import br.com.dorvetia.persistencia.repositorio.PeladeiroModelDB;
import br.com.dorvetia.util.Utilitarios;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PeladeiroPersistencia {
	
	/**
	 * SQL aggregate names handed to getTotal, which splices them into its SELECT as the function
	 * applied to a column.
	 */
	private final String SUM = "SUM";
	private final String COUNT = "COUNT";
	/**
	 * Source of SQLiteDatabase handles; every method asks it for a handle and closes that handle
	 * itself when done, so no connection is held between calls.
	 */
	private DatabaseCreate db;
	
	public PeladeiroPersistencia(Context ctx){
		
		db = new DatabaseCreate(ctx);
	}
	
	/**
	 * Copies every Peladeiro field into a column of a new row; peladeiro_id is not put, so the
	 * row's id is left to the table. insertOrThrow raises an SQLException on failure instead of
	 * returning -1.
	 */
	public void inserir(Peladeiro aPeladeiro) {
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("pelada_id", aPeladeiro.getIdPelada());
		contentValues.put("nome", aPeladeiro.getNome());
		contentValues.put("email", aPeladeiro.getEmail());	
		contentValues.put("celular", aPeladeiro.getCelular());
		contentValues.put("qtd_gol", aPeladeiro.getQtdGol());
		contentValues.put("qtd_cartao_amarelo", aPeladeiro.getQtdCartaoAmarelo());
		contentValues.put("qtd_cartao_vermelho", aPeladeiro.getQtdCartaoVermelho());
		contentValues.put("qtd_partida", aPeladeiro.getQtdPartida());
		contentValues.put("qtd_vitoria", aPeladeiro.getQtdVitoria());
		contentValues.put("qtd_derrota", aPeladeiro.getQtdDerrota());
		contentValues.put("qtd_substituicao", aPeladeiro.getQtdSubstituicao());
		contentValues.put("qtd_empate", aPeladeiro.getQtdEmpate());
		contentValues.put("caminho_foto", aPeladeiro.getCaminhoFoto());
		contentValues.put("ativo", aPeladeiro.getAtivo());
		contentValues.put("posicao1", aPeladeiro.getPosicao1());
		contentValues.put("posicao2", aPeladeiro.getPosicao2());
		contentValues.put("posicao3", aPeladeiro.getPosicao3());
		contentValues.put("nivel_tecnico", aPeladeiro.getNivelTecnico());
		// Written as yyyy-MM-dd so that strftime('%m', data_nascimento) in getAniversariantes and
		// Utilitarios.stringToDate on read can both use the text.
		contentValues.put("data_nascimento", Utilitarios.dateToString(aPeladeiro.getDataNascimento(), "yyyy-MM-dd"));
		contentValues.put("mensalista", aPeladeiro.getMensalista());
		contentValues.put("qtd_assistencia", aPeladeiro.getQtdAssistencia());
		contentValues.put("num_camisa", aPeladeiro.getNumCamisa());
		contentValues.put("melhor_pe", aPeladeiro.getMelhorPe());		
		
		SQLiteDatabase database = db.getDatabase();
		database.insertOrThrow("tb_peladeiros", "", contentValues);		
		database.close();
		
	}
	
	/**
	 * Rewrites all columns of the one row whose pelada_id and peladeiro_id match; pelada_id is set
	 * to the same value used to find the row. If no row matches, nothing changes and no error is
	 * raised.
	 */
	public void atualizar(Peladeiro aPeladeiro) {
		
		ContentValues contentValues = new ContentValues();
		// Order must follow the placeholders in the where clause below: pelada id first, player id
		// second.
		String[] whereArgs = { String.valueOf(aPeladeiro.getIdPelada()), String.valueOf(aPeladeiro.getId()) };
		
		contentValues.put("pelada_id", aPeladeiro.getIdPelada());
		contentValues.put("nome", aPeladeiro.getNome());
		contentValues.put("email", aPeladeiro.getEmail());		
		contentValues.put("celular", aPeladeiro.getCelular());
		contentValues.put("qtd_gol", aPeladeiro.getQtdGol());
		contentValues.put("qtd_cartao_amarelo", aPeladeiro.getQtdCartaoAmarelo());
		contentValues.put("qtd_cartao_vermelho", aPeladeiro.getQtdCartaoVermelho());
		contentValues.put("qtd_partida", aPeladeiro.getQtdPartida());
		contentValues.put("qtd_vitoria", aPeladeiro.getQtdVitoria());
		contentValues.put("qtd_derrota", aPeladeiro.getQtdDerrota());
		contentValues.put("qtd_substituicao", aPeladeiro.getQtdSubstituicao());
		contentValues.put("qtd_empate", aPeladeiro.getQtdEmpate());
		contentValues.put("caminho_foto", aPeladeiro.getCaminhoFoto());
		contentValues.put("ativo", aPeladeiro.getAtivo());
		contentValues.put("posicao1", aPeladeiro.getPosicao1());
		contentValues.put("posicao2", aPeladeiro.getPosicao2());
		contentValues.put("posicao3", aPeladeiro.getPosicao3());
		contentValues.put("nivel_tecnico", aPeladeiro.getNivelTecnico());
		contentValues.put("data_nascimento", Utilitarios.dateToString(aPeladeiro.getDataNascimento(), "yyyy-MM-dd"));
		contentValues.put("mensalista", aPeladeiro.getMensalista());
		contentValues.put("qtd_assistencia", aPeladeiro.getQtdAssistencia());
		contentValues.put("num_camisa", aPeladeiro.getNumCamisa());
		contentValues.put("melhor_pe", aPeladeiro.getMelhorPe());
		
		SQLiteDatabase database = db.getDatabase();
		database.update("tb_peladeiros", contentValues, "pelada_id=? AND peladeiro_id=?", whereArgs);		
		database.close();		
	}	
	
	/**
	 * Removes only the row matching both ids; unknown ids delete nothing.
	 */
	public void deletar(int idPelada, int idPeladeiro) {
		
		SQLiteDatabase database = db.getDatabase();
		database.delete("tb_peladeiros", "pelada_id = " + String.valueOf(idPelada) + " AND peladeiro_id = " + String.valueOf(idPeladeiro), null);		
		database.close();
	}
		
		/**
		 * Returns the active players of a pelada who have no row in tb_ordem_peladeiros for that
		 * same pelada. Rows are compared through the text key pelada_id || peladeiro_id, e.g.
		 * pelada 1 and player 23 give '123' on both sides of NOT IN.
		 */
		public List<Peladeiro> peladeirosForaListaPelada(int idPelada, String aNome, String aOrdenacao){
			
			String where  = "pelada_id= " + String.valueOf(idPelada) + " AND ativo = 1 AND pelada_id || peladeiro_id NOT IN ( SELECT pelada_id || peladeiro_id FROM tb_ordem_peladeiros WHERE pelada_id = " + String.valueOf(idPelada) + ")";
			String[] whereArgs = null;
			
			// aNome must not be null; an empty string means no name filter. Otherwise the match is
			// a case-insensitive prefix: "jo" becomes the argument "JO%" tested against
			// UPPER(nome).
			if(!aNome.equals("")) {
				
				aNome = aNome.toUpperCase(Locale.getDefault());
				where += " AND UPPER(nome) LIKE ?";
				whereArgs = new String[] { aNome + "%" };
			}			
			
			List<Peladeiro> listRetorno = new ArrayList<>();
			
			SQLiteDatabase database = db.getDatabase();
			// aOrdenacao is used as the ORDER BY text; null leaves the row order unspecified.
			Cursor cursor = database.query("tb_peladeiros", PeladeiroModelDB.COLUNAS, where, whereArgs, null, null, aOrdenacao);
			
			while (cursor.moveToNext()){
				
				Date dataNascimento = null;
				
				try {
					
					// A null or unreadable date makes stringToDate throw or return nothing; the
					// exception is swallowed and the player keeps a null birth date instead of
					// aborting the list.
					dataNascimento = Utilitarios.stringToDate(cursor.getString(cursor.getColumnIndexOrThrow("data_nascimento")));
				}
				catch (Exception ex){}					
				
				// Arguments are positional and must match the Peladeiro constructor order. The
				// 20th value reads the expression column (qtd_vitoria*3)+qtd_empate, which must
				// appear verbatim in PeladeiroModelDB.COLUNAS or getColumnIndexOrThrow throws; 4
				// wins and 2 draws give 14.
				listRetorno.add(	new Peladeiro(cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
												  cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
												  cursor.getString(cursor.getColumnIndexOrThrow("nome")),
												  cursor.getString(cursor.getColumnIndexOrThrow("email")),
												  cursor.getString(cursor.getColumnIndexOrThrow("celular")),
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gol")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_substituicao")), 
											  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")), 
											  	  cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
												  cursor.getInt(cursor.getColumnIndexOrThrow("ativo")),
												  cursor.getString(cursor.getColumnIndexOrThrow("posicao1")),
												  cursor.getString(cursor.getColumnIndexOrThrow("posicao2")),
												  cursor.getString(cursor.getColumnIndexOrThrow("posicao3")),
										  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
										  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
								  	  	  	  	  dataNascimento,
								  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("mensalista")),
								  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")),
								  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("num_camisa")),
								  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("melhor_pe"))
								  	  	  	      )
								  	  	  	      ); 
			}
			
			cursor.close();
			database.close();
			
			return listRetorno;
		}
		
		/**
		 * True when no row of the pelada has this name, compared case-insensitively and as a whole
		 * name; inactive players count too, so their names stay taken.
		 */
		public boolean nomeDisponivel(int idPelada, String nomePeladeiro) {
			
			SQLiteDatabase database = db.getDatabase();
			// Both sides are uppercased: the argument in Java with the default locale, the column
			// through SQLite's UPPER.
			Cursor cursor = database.rawQuery("SELECT * FROM tb_peladeiros WHERE pelada_id = ? AND UPPER(nome) = ?", new String[] { String.valueOf(idPelada), nomePeladeiro.toUpperCase(Locale.getDefault()) });
			boolean disponivel = cursor.getCount() == 0;
			cursor.close();
			database.close();
			
			return disponivel;			
		}
		
		/**
		 * Turns every remaining row of the cursor into a Peladeiro, starting from its current
		 * position, which is before the first row on a fresh query cursor. It does not close the
		 * cursor; the caller owns it and closes it.
		 */
		private List<Peladeiro> cursorToList(Cursor cursor){
			
			List<Peladeiro> listRetorno = new ArrayList<>(); 
			
			while (cursor.moveToNext()){	
				
				Date dataNascimento = null;
				
				try {
					
					dataNascimento = Utilitarios.stringToDate(cursor.getString(cursor.getColumnIndexOrThrow("data_nascimento")));
				}
				catch (Exception ex){}
				
				listRetorno.add(new Peladeiro(cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
											  cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
											  cursor.getString(cursor.getColumnIndexOrThrow("nome")),
											  cursor.getString(cursor.getColumnIndexOrThrow("email")),
											  cursor.getString(cursor.getColumnIndexOrThrow("celular")),
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gol")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_substituicao")), 
										  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")), 
										  	  cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
											  cursor.getInt(cursor.getColumnIndexOrThrow("ativo")),
											  cursor.getString(cursor.getColumnIndexOrThrow("posicao1")),
											  cursor.getString(cursor.getColumnIndexOrThrow("posicao2")),
											  cursor.getString(cursor.getColumnIndexOrThrow("posicao3")),
									  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
									  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
									  	  	  dataNascimento,
							  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("mensalista")),
							  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")),
							  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("num_camisa")),
							  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("melhor_pe"))
							  	  	  	      )
					  	  	  	      );
			}
			
			return listRetorno;
		}
				
		/**
		 * Returns the single player with both ids, or null when no row matches; only the first row
		 * is read.
		 */
		public Peladeiro pesquisar(int idPelada, int idPeladeiro){
			
			// Ids go into the clause as int text, so no arguments array is needed.
			String where  = "pelada_id=" + String.valueOf(idPelada) + " AND peladeiro_id = " + String.valueOf(idPeladeiro);			
			SQLiteDatabase database = db.getDatabase();
			Cursor cursor = database.query("tb_peladeiros", PeladeiroModelDB.COLUNAS, where, null, null, null, null);
			Date dataNascimento = null;			
			Peladeiro p = null;
			
			// getCount is checked first so moveToFirst is only reached when a row exists.
			if(cursor.getCount() > 0){
				
				cursor.moveToFirst();
				
				try {
					
					dataNascimento = Utilitarios.stringToDate(cursor.getString(cursor.getColumnIndexOrThrow("data_nascimento")));
				}
				catch (Exception ex){}	
				
				p = new Peladeiro(cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
						  cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
						  cursor.getString(cursor.getColumnIndexOrThrow("nome")),
						  cursor.getString(cursor.getColumnIndexOrThrow("email")),
						  cursor.getString(cursor.getColumnIndexOrThrow("celular")),
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gol")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_substituicao")), 
					  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")), 
					  	  cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
						  cursor.getInt(cursor.getColumnIndexOrThrow("ativo")),
						  cursor.getString(cursor.getColumnIndexOrThrow("posicao1")),
						  cursor.getString(cursor.getColumnIndexOrThrow("posicao2")),
						  cursor.getString(cursor.getColumnIndexOrThrow("posicao3")),
				  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
				  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
				  	  	  dataNascimento,
		  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("mensalista")),
		  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")),
		  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("num_camisa")),
		  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("melhor_pe"))
		  	  	  	      );	
			}		
			
			cursor.close();
			database.close();
			
			return p;
		}	
		
		/**
		 * Same optional name-prefix filter as peladeirosForaListaPelada, but active and inactive
		 * players are both returned.
		 */
		public List<Peladeiro> pesquisar(int idPelada, String aNome, String aOrdenacao){
			
			String where  = "pelada_id=" + String.valueOf(idPelada);
			String[] whereArgs = null;
			
			if(!aNome.equals("")) {
				
				aNome = aNome.toUpperCase(Locale.getDefault());
				where += " AND UPPER(nome) LIKE ?";
				whereArgs = new String[] { aNome + "%" };
			}
			
			List<Peladeiro> listRetorno = new ArrayList<>();
			
			SQLiteDatabase database = db.getDatabase();
			Cursor cursor = database.query("tb_peladeiros", PeladeiroModelDB.COLUNAS, where, whereArgs, null, null, aOrdenacao);
			// The empty list built above is replaced by the one cursorToList returns; the cursor
			// is closed here because cursorToList leaves it open.
			listRetorno = cursorToList(cursor);	
			cursor.close();
			database.close();
			
			return listRetorno;
		}			
	
	
	private void incrementarCampo(int idPelada, int idPeladeiro, String campo){
		
		incDecCampo(idPelada, idPeladeiro, campo, true );		
	}
	
	private void decrementarCampo(int idPelada, int idPeladeiro, String campo){
		
		incDecCampo(idPelada, idPeladeiro, campo, false );		
	}
	
	/**
	 * Adds or subtracts one in a single UPDATE: the new value is the SUM of the column over the
	 * rows matching both ids, plus or minus 1. Since both ids pick one row, the SUM is that row's
	 * value, so qtd_gol 3 becomes 4. There is no floor, so decrementing 0 stores -1, and a NULL
	 * value stays NULL because NULL plus 1 is NULL in SQL.
	 */
	private void incDecCampo(int idPelada, int idPeladeiro, String campo, boolean incrementar){
		
		String Sinal = "";		
		
		if(incrementar) {
			
			Sinal = "+1";
		}
		else {
			
			Sinal = "-1";
		}
		
		SQLiteDatabase database = db.getDatabase();
		// campo is concatenated into the statement; in this class it only comes from the fixed
		// column names passed by the add and remove methods.
		database.execSQL("UPDATE tb_peladeiros " + 
				               "SET " + campo + " = " + 
				                 "(SELECT SUM(" + campo + ") FROM tb_peladeiros " +
				                   		 		 "WHERE pelada_id= " + String.valueOf(idPelada) + " AND peladeiro_id= " + String.valueOf(idPeladeiro) + "   ) " + Sinal + " " +
				         "WHERE pelada_id= " + String.valueOf(idPelada) + " AND peladeiro_id= " + String.valueOf(idPeladeiro));
		database.close();
	}
	
	/**
	 * A goal against lowers the player's goal count by one, and removeGolContra below raises it
	 * back, mirroring removeGol and addGol.
	 */
	public void addGolContra(int idPelada, int idPeladeiro){
		
		decrementarCampo(idPelada, idPeladeiro, "qtd_gol");				
	}
	
	public void removeGolContra(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_gol");	
	}
	
	/**
	 * Sets each named column to 0 in one UPDATE. For {"qtd_cartao_vermelho", "qtd_cartao_amarelo"}
	 * the SET list becomes "qtd_cartao_vermelho = 0 , qtd_cartao_amarelo = 0".
	 */
	private void limpaCampo(int idPelada, int idPeladeiro, String[] campos){
		
		SQLiteDatabase database = db.getDatabase();
		String stmt = "";
		
		for(int i = 0; i < campos.length; i++){
			
			// The first column gets no leading comma; every later one is prefixed with ", ".
			if(stmt.equals("")){
				
				stmt += campos[i] + " = 0 ";
			}
			else{
				
				stmt += ", " + campos[i] + " = 0 ";
			}			
		}
		
		stmt = "UPDATE tb_peladeiros " +
		       "SET " + stmt +
		       " WHERE pelada_id= " + String.valueOf(idPelada);
		
		// A positive idPeladeiro limits the reset to that player; 0 or a negative value, such as
		// the -1 the single-argument overloads pass, resets every player of the pelada.
		if(idPeladeiro > 0){
			
			stmt += " AND peladeiro_id= " + String.valueOf(idPeladeiro);
		}
		
		database.execSQL(stmt);
		
		database.close();
	}
	
	
	
	public void addGol(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_gol");
	}	
	
	public void removeGol(int idPelada, int idPeladeiro){
		
		decrementarCampo(idPelada, idPeladeiro, "qtd_gol");
	}
	
	public void addCartaoAmarelo(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_cartao_amarelo");
	}
	
	public void removeCartaoAmarelo(int idPelada, int idPeladeiro){
		
		decrementarCampo(idPelada, idPeladeiro, "qtd_cartao_amarelo");
	}
	
	public void addCartaoVermelho(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_cartao_vermelho");
	}
	
	public void removeCartaoVermelho(int idPelada, int idPeladeiro){
		
		decrementarCampo(idPelada, idPeladeiro, "qtd_cartao_vermelho");
	}
	
	public void addPartida(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_partida");
	}
	
	public void addVitoria(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_vitoria");
	}
	
	public void addDerrota(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_derrota");
	}
	
	public void addSubstituicao(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_substituicao");
	}
	
	public void addEmpate(int idPelada, int idPeladeiro){
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_empate");
	}
	
	public void addAssistencia(int idPelada, int idPeladeiro) {
		
		incrementarCampo(idPelada, idPeladeiro, "qtd_assistencia");		
	}
	
	public void removeAssistencia(int idPelada, int idPeladeiro) {
		
		decrementarCampo(idPelada, idPeladeiro, "qtd_assistencia");		
	}
	
	public void deletarHistoricoArtilharia(int idPelada, int idPeladeiro){
		
		limpaCampo(idPelada, idPeladeiro, new String[] {"qtd_gol"});
	}
	
	/**
	 * Clears goals for the whole pelada by passing -1, which limpaCampo reads as no player filter.
	 */
	public void deletarHistoricoArtilharia(int idPelada){
		
		deletarHistoricoArtilharia(idPelada, -1);
	}
	
	public void deletarHistoricoAssistencia(int idPelada, int idPeladeiro){
		
		limpaCampo(idPelada, idPeladeiro, new String[] {"qtd_assistencia"});
	}
	
	/**
	 * Whole-pelada form, using -1 for the player id like the other single-argument overloads.
	 */
	public void deletarHistoricoAssistencia(int idPelada){
		
		deletarHistoricoAssistencia(idPelada, -1);
	}
	
	/**
	 * Both card columns are zeroed together in one statement.
	 */
	public void deletarHistoricoCartoes(int idPelada, int idPeladeiro){
		
		limpaCampo(idPelada, idPeladeiro, new String[] {"qtd_cartao_vermelho", "qtd_cartao_amarelo"});
	}
	
	public void deletarHistoricoCartoes(int idPelada){
		
		deletarHistoricoCartoes(idPelada, -1);
	}
	
	/**
	 * Zeroes all nine match counters at once; profile columns such as nivel_tecnico, posicao1 or
	 * mensalista are not touched.
	 */
	public void deletarHistoricoEstatisticas(int idPelada, int idPeladeiro){
		
		limpaCampo(idPelada, idPeladeiro, new String[] {"qtd_cartao_amarelo", "qtd_cartao_vermelho", "qtd_derrota", "qtd_empate", "qtd_gol", "qtd_partida", "qtd_substituicao", "qtd_vitoria", "qtd_assistencia"});
	}
	
	public void deletarHistoricoEstatisticas(int idPelada){
		
		deletarHistoricoEstatisticas(idPelada, -1);
	}
	
	/**
	 * Most goals first; among equal goal counts, the player with fewer matches ranks higher, then
	 * names in order. Inactive players are included because pesquisar does not filter on ativo.
	 */
	public List<Peladeiro> listaArtilharia(int idPelada){
		
		return pesquisar(idPelada, "", "qtd_gol DESC, qtd_partida, nome");
	}
	
	/**
	 * Same ranking as listaArtilharia, using assists in place of goals.
	 */
	public List<Peladeiro> listaAssistencia(int idPelada){
		
		return pesquisar(idPelada, "", "qtd_assistencia DESC, qtd_partida, nome");
	}
	
	public List<Peladeiro> listaCartaoAmarelo(int idPelada){
		
		// Yellow cards decide the rank, with red cards breaking ties and then the name.
		return pesquisar(idPelada, "", "qtd_cartao_amarelo DESC, qtd_cartao_vermelho DESC, nome");
	}
	
	public List<Peladeiro> listaCartaoVermelho(int idPelada){
		
		return pesquisar(idPelada, "", "qtd_cartao_vermelho DESC, qtd_cartao_amarelo DESC, nome");
	}
	
	/**
	 * Counts rows of the pelada with a non-null peladeiro_id, active and inactive alike.
	 */
	public int getTotalPeladeiros(int idPelada) {
		
		return getTotal(idPelada, "peladeiro_id", COUNT);
	}
	
	/**
	 * Groups players by their first position and gives each group its count and its share of all
	 * players as a whole percentage. The share uses integer division, so 7 of 20 gives 700 / 20 =
	 * 35 and 1 of 3 gives 33.
	 */
	public List<EstatisticaPosicaoPeladeiro> getEstatisticaPosicoes(int idPelada){
		
		List<EstatisticaPosicaoPeladeiro> listRetorno = new ArrayList<>();
		// Runs on its own connection before the grouping query opens another one.
		int totalPeladeiros = getTotalPeladeiros(idPelada);		
		// Players with a null posicao1 form one group whose COUNT is 0, since COUNT skips nulls.
		// ORDER BY 2 sorts by that count, largest first.
		String stmt = "SELECT posicao1, COUNT(posicao1) AS QTD " +
						 " FROM tb_peladeiros WHERE pelada_id = " + String.valueOf(idPelada) +
						 " GROUP BY posicao1 ORDER BY 2 DESC";	
		
		SQLiteDatabase database = db.getDatabase();
		Cursor cursor = database.rawQuery(stmt, null);
		
		// With no players the GROUP BY yields no rows, so the loop never runs and the division by
		// a zero total is never reached.
		while(cursor.moveToNext()){
			
			int qtdPos = cursor.getInt(cursor.getColumnIndexOrThrow("QTD"));
			listRetorno.add(new EstatisticaPosicaoPeladeiro(cursor.getString(cursor.getColumnIndexOrThrow("posicao1")), qtdPos, (qtdPos * 100) / totalPeladeiros));
		}
		
		cursor.close();
		database.close();
		
		
		return listRetorno;
	}
	
	/**
	 * Applies funcao, COUNT or SUM, to one column over the pelada's rows and returns the result as
	 * an int. An aggregate without GROUP BY always yields exactly one row, so the count check
	 * passes even for an empty pelada.
	 */
	private int getTotal(int idPelada, String campo, String funcao) {
		
		int total = 0;		
		String stmt = "SELECT " + funcao + "(" + campo + ") AS TOTAL FROM tb_peladeiros WHERE pelada_id = " + String.valueOf(idPelada);		
		SQLiteDatabase database = db.getDatabase();
		Cursor cursor = database.rawQuery(stmt, null);
		
		if(cursor.getCount() > 0){
			
			cursor.moveToFirst();
			total = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL"));
		} 
		
		cursor.close();
		database.close();
		
		return total;
	}
	
	public int getTotalGols(int idPelada) {
		
		return getTotal(idPelada, "qtd_gol", SUM);
	}
	
	public int getTotalCartoesAmarelo(int idPelada) {
		
		return getTotal(idPelada, "qtd_cartao_amarelo", SUM);
	}
	
	public int getTotalCartoesVermelho(int idPelada) {
		
		return getTotal(idPelada, "qtd_cartao_vermelho", SUM);
	}
	
	/**
	 * Groups the pelada's rows by nome and caminho_foto, takes each group's MAX of campo, sorts
	 * the groups by that maximum descending and keeps only the first. With wins 5 and 8 for two
	 * players, the second comes back with id 8. Returns null when the pelada has no players; ties
	 * go to whichever group SQLite lists first.
	 */
	private Peladeiro getEstatisticaMax(int idPelada, String campo) {
		
		Peladeiro p = null;
		// campo comes only from the fixed column names in the four public wrappers below.
		String stmt = "SELECT MAX(" + campo + ") AS MAXIMO, nome , caminho_foto FROM tb_peladeiros WHERE pelada_id = " + String.valueOf(idPelada) + " GROUP BY nome , caminho_foto ORDER BY MAXIMO DESC";
		SQLiteDatabase database = db.getDatabase();
		Cursor cursor = database.rawQuery(stmt, null);
		
		if(cursor.getCount() > 0){
			
			cursor.moveToFirst();
			p = new Peladeiro();
			p.setNome(cursor.getString(cursor.getColumnIndexOrThrow("nome")));
			p.setCaminhoFoto(cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")));
			// o id carrega o valor maximo do campo pesquisado
			p.setId(cursor.getInt(cursor.getColumnIndexOrThrow("MAXIMO")));		
		} 
		
		cursor.close();
		database.close();
		
		return p;		
	}
	
	public Peladeiro getPeladeiroMaisVenceu(int idPelada) {
		
		return getEstatisticaMax(idPelada, "qtd_vitoria");
	}
	
	public Peladeiro getPeladeiroMaisPerdeu(int idPelada) {
		
		return getEstatisticaMax(idPelada, "qtd_derrota");
	}
	
	public Peladeiro getPeladeiroMaisEmpatou(int idPelada) {
		
		return getEstatisticaMax(idPelada, "qtd_empate");
	}
	
	public Peladeiro getPeladeiroMaisSubstituido(int idPelada) {
		
		return getEstatisticaMax(idPelada, "qtd_substituicao");
	}
	
	public List<Peladeiro> getAniversariantes(int idPelada, int aMes){
		
		// The month is padded to two digits so it equals what strftime('%m') yields: 3 becomes
		// "03".
		DecimalFormat df = new DecimalFormat("00");
		String strMes = df.format(aMes);
		
		// Rows with a null or non-date data_nascimento give NULL from strftime and never match.
		// The month is placed as a quoted literal taken from the formatted int.
		String where  = "pelada_id=" + String.valueOf(idPelada) +
						" AND strftime('%m', data_nascimento) = '" + strMes + "'";
		
		List<Peladeiro>listRetorno = new ArrayList<>();
		
		SQLiteDatabase database = db.getDatabase();
		// Sorting on the yyyy-MM-dd text is chronological, so birthdays come oldest birth year
		// first, not by day of the month.
		Cursor cursor = database.query("tb_peladeiros", PeladeiroModelDB.COLUNAS, where, null, null, null, "data_nascimento");
		
		while (cursor.moveToNext()){	
			
			Date dataNascimento = null;
			
			try {
				
				dataNascimento = Utilitarios.stringToDate(cursor.getString(cursor.getColumnIndexOrThrow("data_nascimento")));
			}
			catch (Exception ex){}				
			
			listRetorno.add(new Peladeiro(cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
										  cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
										  cursor.getString(cursor.getColumnIndexOrThrow("nome")),
										  cursor.getString(cursor.getColumnIndexOrThrow("email")),
										  cursor.getString(cursor.getColumnIndexOrThrow("celular")),
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gol")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_substituicao")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")), 
									  	  cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
										  cursor.getInt(cursor.getColumnIndexOrThrow("ativo")),
										  cursor.getString(cursor.getColumnIndexOrThrow("posicao1")),
										  cursor.getString(cursor.getColumnIndexOrThrow("posicao2")),
										  cursor.getString(cursor.getColumnIndexOrThrow("posicao3")),
								  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
								  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
						  	  	  	  	  dataNascimento,
				  	  	  	      	      cursor.getInt(cursor.getColumnIndexOrThrow("mensalista")),
				  	  	  	      		  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")),
				  	  	  	      		  cursor.getInt(cursor.getColumnIndexOrThrow("num_camisa")),
				  	  	  	      		  cursor.getInt(cursor.getColumnIndexOrThrow("melhor_pe"))));
		}
		
		cursor.close();
		database.close();
		
		return listRetorno;
	}
	
	/**
	 * Returns the pelada's players with mensalista equal to 1, active or not, in no set order.
	 */
	public List<Peladeiro>  getMensalistas(int idPelada){
		
		String where  = "pelada_id=" + String.valueOf(idPelada) +
						" AND mensalista = 1";
		
		List<Peladeiro>listRetorno = new ArrayList<>();
		
		SQLiteDatabase database = db.getDatabase();
		Cursor cursor = database.query("tb_peladeiros", PeladeiroModelDB.COLUNAS, where, null, null, null, null);
		
		while (cursor.moveToNext()){
			
			Date dataNascimento = null;
			
			try {
				
				dataNascimento = Utilitarios.stringToDate(cursor.getString(cursor.getColumnIndexOrThrow("data_nascimento")));
			}
			catch (Exception ex){}				
			
			listRetorno.add(new Peladeiro(cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
										  cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
										  cursor.getString(cursor.getColumnIndexOrThrow("nome")),
										  cursor.getString(cursor.getColumnIndexOrThrow("email")),
										  cursor.getString(cursor.getColumnIndexOrThrow("celular")),
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gol")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_partida")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_vitoria")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_derrota")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_substituicao")), 
									  	  cursor.getInt(cursor.getColumnIndexOrThrow("qtd_empate")), 
									  	  cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
										  cursor.getInt(cursor.getColumnIndexOrThrow("ativo")),
										  cursor.getString(cursor.getColumnIndexOrThrow("posicao1")),
										  cursor.getString(cursor.getColumnIndexOrThrow("posicao2")),
										  cursor.getString(cursor.getColumnIndexOrThrow("posicao3")),
								  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
								  	  	  cursor.getInt(cursor.getColumnIndexOrThrow("(qtd_vitoria*3)+qtd_empate")),
						  	  	  	  	  dataNascimento,
						  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("mensalista")),
						  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")),
						  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("num_camisa")),
						  	  	  	      cursor.getInt(cursor.getColumnIndexOrThrow("melhor_pe"))
						  	  	  	      )
				  					  );
		}
		
		cursor.close();
		database.close();
		
		return listRetorno;
	}
	
	/**
	 * A quantidade of zero or less falls back to 5. The newest active players, highest id first,
	 * come back.
	 */
	public List<Peladeiro> getUltimosPeladeiros(int idPelada, int quantidade){
		
		if (quantidade <= 0){
			
			quantidade = 5;
		}
		
		String where  = "pelada_id=" + String.valueOf(idPelada)
			    + " AND ativo = 1";
		
		List<Peladeiro> listRetorno = new ArrayList<>();
		
		SQLiteDatabase database = db.getDatabase();
		// The last argument is the LIMIT as text, which caps the number of rows read from the
		// descending peladeiro_id order.
		Cursor cursor = database.query("tb_peladeiros", PeladeiroModelDB.COLUNAS, where, null, null, null, "peladeiro_id DESC", String.valueOf(quantidade));
		
		listRetorno = cursorToList(cursor);	
		
		cursor.close();
		database.close();
		
		return listRetorno;		
	}
}
