/*
 * Holds the schema of the app's SQLite database and hands it to SQLiteHelper along with the
 * database name, version and ScriptInsert.insertTutorialDb. SCRIPT_DATABASE_CREATE has twelve
 * CREATE TABLE statements, one per table, ordered so each table comes before any table whose
 * foreign keys point at it, for example tb_camisas before tb_times and tb_historico_partidas
 * before its escalacao and detalhes tables. Column names match those in the ModelDB classes for
 * tb_camisas, tb_categorias and the two historico detail tables, so renaming a column means
 * changing both places. DbExportImport also uses DB_NAME to find the database file to back up or
 * replace.
 */
package br.com.dorvetia.persistencia.repositorio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Responsavel por executar o script
 * contendo a estrutura da tabela.
 * 
 */
public class DatabaseCreate {
	
	//Nome do banco de dados
	public static final String DB_NAME = "peladeiros";
	//Numero da versão do banco de dados
	public static final int DB_VERSION = 9;

	//SqlHelper responsavel por executar operações no banco de dados
	private SQLiteHelper sqlHelperDb;
	
	/**
	 * String SQL criação das tabelas.
	 */
	public static final String[] SCRIPT_DATABASE_CREATE = {
			
		//Pelada
		"CREATE TABLE [tb_peladas] ( " + 
		" 		  [pelada_id] INTEGER PRIMARY KEY AUTOINCREMENT, " + 
		" 		  [nome] TEXT NOT NULL, "+
		" 		  [descricao] TEXT, " +
		" 		  [qtd_tempo] INTEGER NOT NULL," +
		" 		  [duracao_tempo] INTEGER NOT NULL, " + 
		" 		  [num_jogadores] INTEGER NOT NULL, " + 
		" 		  [ordem_chegada] INTEGER NOT NULL,  " +
		" 		  [ordem_chegada_sem_sorteio] INTEGER NOT NULL, " +
		" 		  [considerar_posicao] INTEGER NOT NULL, " + 
		" 		  [tela_partida_ativa] INTEGER NOT NULL,  " + 
		" 		  [contabiliza_gol_contra] INTEGER,  " +
		" 		  [nivel_tecnico] INTEGER,  " +
		" 		  [formato_data] TEXT,  " + 
		"    	  [limite_gols_partida] INTEGER) " ,  
		
		//Jogadores
		"CREATE TABLE [tb_peladeiros] ( " +  
		" 		  [peladeiro_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_PELADEIROS_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, " + 
		" 		  [nome] TEXT NOT NULL, " +
		" 		  [email] TEXT, " +
		" 		  [celular] TEXT, " +
		" 		  [qtd_gol] INTEGER, " +
		" 		  [qtd_cartao_amarelo] INTEGER, " +
		" 		  [qtd_cartao_vermelho] INTEGER," + 
		" 		  [qtd_partida] INTEGER, " + 
		" 		  [qtd_vitoria] INTEGER, " + 
		" 		  [qtd_derrota] INTEGER, " + 
		" 		  [qtd_substituicao] INTEGER, " + 
		" 		  [qtd_empate] INTEGER, " + 
		" 		  [caminho_foto] TEXT, " + 
		" 		  [ativo] INTEGER, " + 
		" 		 [posicao1] TEXT, " + 
		" 		  [posicao2] TEXT, " + 
		" 		  [posicao3] TEXT, " + 
		" 		  [nivel_tecnico] INTEGER, " + 
		" 		  [data_nascimento] DATE, " + 
		" 		  [mensalista] INTEGER, " + 
		" 		  [qtd_assistencia] INTEGER, " + 
		" 		  [num_camisa] INTEGER, " + 
		" 		  [melhor_pe] INTEGER);",	
	
		//Ordem de chegada dos jogadores
		"CREATE TABLE [tb_ordem_peladeiros] ( " +  
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [TB_PELADEIROS_PELADA_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]), " + 
		" 		  [peladeiro_id] INTEGER NOT NULL CONSTRAINT [TB_PELADEIROS_PELADA] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [data_hora_chegada] DATETIME NOT NULL, " +
		" 		  [ordem] INTEGER NOT NULL, " +
		" 		  CONSTRAINT [sqlite_autoindex_tb_ordem_peladeiros_1] PRIMARY KEY ([pelada_id], [peladeiro_id])); ",

		//Quantidade de partidas por jogadores
		"CREATE TABLE [tb_partidas] ( " +  
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [TB_PARTIDAS_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]), " + 
		" 		  [peladeiro_id] INTEGER NOT NULL CONSTRAINT [TB_PARTIDAS_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [time] INTEGER NOT NULL, " +
		" 		  [qtd_cartao_amarelo] INTEGER, " +
		" 		  [qtd_cartao_vermelho] INTEGER," + 
		" 		  [qtd_gols] INTEGER, " + 
		" 		  [data_hora_entrada] DATETIME NOT NULL, " + 
		" 		  [qtd_gols_contra] INTEGER, " +
		" 		  [qtd_assistencia] INTEGER, " + 
		" 		  CONSTRAINT [sqlite_autoindex_tb_partidas_1] PRIMARY KEY ([pelada_id], [peladeiro_id])); ",
		
		//Proximos times
		"CREATE TABLE [tb_proximos_times] ( " +  
		" 		  [pelada_id] INTEGER NOT NULL,  " +
		" 		  [peladeiro_id] INTEGER NOT NULL, " + 
		" 		  [ordem] INTEGER NOT NULL, " + 
		" 		  CONSTRAINT [TB_PROXIMOS_TIMES_REF_TB_PELADEIROS] FOREIGN KEY([pelada_id], [peladeiro_id]) REFERENCES [tb_peladeiros]([pelada_id], [peladeiro_id]), " + 
		" 		  CONSTRAINT [] PRIMARY KEY ([pelada_id], [peladeiro_id])); ",
		
		//Categorias para pagamento da mensalidade
		"CREATE TABLE [tb_categorias] ( " +  
		" 		  [categoria_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_CATEGORIAS_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, " + 
		" 		  [descricao] TEXT NOT NULL, " +
		" 		  [mensalidade] INTEGER NOT NULL, " +
		" 		  [tipo] INTEGER NOT NULL); " ,
		
		//Lançamentos Financeiros
		"CREATE TABLE [tb_lancamentos_financ] ( " +  
		" 		  [data_hora_lanc] DATETIME NOT NULL, " + 
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]), " + 
		" 		  [peladeiro_id] INTEGER CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [status] INTEGER NOT NULL, " +		 
		" 		  [descricao] TEXT, " +
		" 		  [data] DATE NOT NULL, " +
		" 		  [valor] DECIMAL NOT NULL, " +	
		" 		  [categoria_id] INTEGER NOT NULL CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_CATEGORIAS] REFERENCES [tb_categorias]([categoria_id]), " + 
		" 		  CONSTRAINT [pk_tb_lancamentos_financ] PRIMARY KEY ([data_hora_lanc], [pelada_id])); ",
		
		//Camisas de um time
		"CREATE TABLE [tb_camisas] ( " +
		" 		  [camisa_id] INTEGER NOT NULL PRIMARY KEY, " +
		" 		  [bg_imagem] INTEGER NOT NULL, " + 
		" 		  [imagem] TEXT NOT NULL); ",
		
		//Times
		"CREATE TABLE [tb_times] ( " + 
		" 		  [time_id] INTEGER NOT NULL, " +
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_TIMES_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, " + 
		" 		  [camisa_id] INTEGER NOT NULL CONSTRAINT [FK_TB_TIMES_REF_TB_CAMISAS] REFERENCES [tb_camisas]([camisa_id]) ON DELETE CASCADE, " +
		" 		  [descricao] TEXT NOT NULL, " +
		" 		  [ativo] INTEGER NOT NULL, " +
		" 		  [qtd_partida] INTEGER, " + 
		" 		  [qtd_vitoria] INTEGER, " + 
		" 		  [qtd_derrota] INTEGER, " + 
		" 		  [qtd_empate] INTEGER, " +
		" 		  [qtd_gols_pro] INTEGER, " +
		" 		  [qtd_gols_contra] INTEGER, " +
		" 		  CONSTRAINT [] PRIMARY KEY ([pelada_id], [time_id])); ",
		
		//Histórico das partidas jogadas
		"CREATE TABLE [tb_historico_partidas] ( " + 
		" 		  [data_hora] DATETIME NOT NULL, " + 
		" 		  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_CATEGORIAS_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, " +
		" 		  [placar_time1] INTEGER NOT NULL, " +
		" 		  [placar_time2] INTEGER NOT NULL, " + 
		" 		  [duracao] TEXT NOT NULL, " + 
		" 		  [acrescimo] TEXT, " +		 		  
		" 		  [time1] INTEGER NOT NULL CONSTRAINT [FK_TB_PARTIDAS_JOG_REF_TB_TIMES1] REFERENCES [tb_times]([time_id]) ON DELETE CASCADE, " +
		" 		  [time2] INTEGER NOT NULL CONSTRAINT [FK_TB_PARTIDAS_JOG_REF_TB_TIMES2] REFERENCES [tb_times]([time_id]) ON DELETE CASCADE, " +
		" 		  CONSTRAINT [pk_tb_partidas_jogadas] PRIMARY KEY ([data_hora], [pelada_id]));",
		
		//Escalação dos times do histórico das partidas
		"CREATE TABLE [tb_historico_partidas_escalacao] ( " + 
		" 		  [data_hora] DATETIME NOT NULL, " +
		" 		  [pelada_id] INTEGER NOT NULL, " + 
		" 		  [peladeiro_id] INTEGER CONSTRAINT [TB_HIST_PART_ESC_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [peladeiro_subst_id] INTEGER CONSTRAINT [TB_HIST_PART_ESC_SUBST_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [time] INTEGER NOT NULL, " +		
		" 		  CONSTRAINT [FK_HIST_PART_ESCA_REF_TB_HIST_PART] FOREIGN KEY([data_hora], [pelada_id]) REFERENCES [tb_historico_partidas]([data_hora], [pelada_id]), " + 		
		" 		  CONSTRAINT [PK_TB_HIST_PART_ESCA] PRIMARY KEY ([data_hora], [pelada_id], [peladeiro_id], [time])); ",
		
		//Detalhes da partida do histórico
		"CREATE TABLE [tb_historico_partidas_detalhes] ( " + 
		"	   	  [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " + 
		" 		  [data_hora] DATETIME NOT NULL, " +
		" 		  [pelada_id] INTEGER NOT NULL, " +
		" 		  [peladeiro_id] INTEGER CONSTRAINT [TB_HIST_PART_DET_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [peladeiro_aux_id] INTEGER CONSTRAINT [TB_HIST_PART_DET_AUX_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), " + 
		" 		  [time] INTEGER NOT NULL, " + 
		" 		  [tipo_acao] INTEGER NOT NULL, " + 
		" 		  [tempo] INTEGER NOT NULL, " +
		" 		  CONSTRAINT [FK_HIST_PART_DET_REF_TB_HIST_PART] FOREIGN KEY([data_hora], [pelada_id]) REFERENCES [tb_historico_partidas]([data_hora], [pelada_id])); "
	};
	
	/**
	 * Each instance builds its own SQLiteHelper from the same static name, version and scripts, so
	 * separate DatabaseCreate objects all point at the one database named peladeiros. The script's
	 * keys set rules callers must keep. tb_times is keyed by (pelada_id, time_id), so time ids 1
	 * and 2 can repeat across peladas. tb_partidas allows one row per player per pelada.
	 * tb_lancamentos_financ and tb_historico_partidas are keyed by a date-time plus pelada_id, so
	 * two entries for the same pelada need different timestamps.
	 */
	public DatabaseCreate(Context context) {
		
		// Along with the creation script the helper receives ScriptInsert.insertTutorialDb and
		// DB_VERSION 9; how and when each is run, including on a device that already holds an
		// older version, is decided inside the helper. Deleting a pelada cascades only where the
		// script says ON DELETE CASCADE (tb_peladeiros, tb_categorias, tb_times,
		// tb_historico_partidas); tb_ordem_peladeiros, tb_partidas and tb_lancamentos_financ
		// reference tb_peladas without it. SQLite applies any of these rules only while foreign
		// key enforcement is on for the connection.
		sqlHelperDb = new SQLiteHelper(
				context,
				DB_NAME,
				DB_VERSION,
				SCRIPT_DATABASE_CREATE,
				ScriptInsert.insertTutorialDb);
	}
	
	/**
	 * Keeps no SQLiteDatabase field of its own, so every call goes back to the helper, and any
	 * caching or reopening of the connection happens there.
	 */
	public SQLiteDatabase getDatabase() {
		// This is the only access path offered, so even callers that only read receive a writable
		// handle.
		return sqlHelperDb.getWritableDatabase();		
	}
}
