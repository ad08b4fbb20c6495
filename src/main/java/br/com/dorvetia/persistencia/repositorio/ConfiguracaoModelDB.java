/*
 * Names the tb_configuracoes table and its five columns, with COLUNAS repeating them in one array;
 * adding a column means changing both the constant and the array.
 */
package br.com.dorvetia.persistencia.repositorio;

/**
 * Define a estrutura da tabela de 
 * armazenamento das configurações
 * 
 */
public class ConfiguracaoModelDB {
	
	public final static String TABLE_NAME = "tb_configuracoes";
	public final static String COL_CONFIGURACAO_ID = "configuracao_id";
	public final static String COL_PELADA_ID = "pelada_id";
	public final static String COL_QTD_TEMPO = "qtd_tempo";
	public final static String COL_DURACAO_TEMPO = "duracao_tempo";
	public final static String COL_NUM_JOGADORES = "num_jogadores";
	
	public static final String[] COLUNAS = {
		COL_CONFIGURACAO_ID,
		COL_PELADA_ID,
		COL_QTD_TEMPO,
		COL_DURACAO_TEMPO,
		COL_NUM_JOGADORES
	};
}
