/*
 * Holds the settings of one pelada: a name and description, the number and length of periods,
 * players per team, a date pattern and several options coded as ints. The @Parcel annotation lets
 * Pelada$$Parcelable read and write its package-visible fields directly, which is why they are not
 * private. The three-argument constructor fills everything else from the private default constants
 * by delegating to the full constructor. The getters and setters only read and assign fields, with
 * no range checks.
 */
package br.com.dorvetia.negocio.entidade;

import org.parceler.Parcel;

@Parcel
public class Pelada {
    /**
     * TEMPO_1 is the qtdTempo that the short constructor sets.
     */
    public static final int TEMPO_1 = 1;
    public static final int TEMPO_2 = 2;
    /**
     * Defaults used only by the three-argument constructor. For example, new Pelada(7, "A", "B")
     * gives qtdTempo 1, duracaoTempo 20, numJogadores 5, ordemChegada 1, telaPartidaAtiva 1 and
     * contabilizaGolContra 1, with the remaining int options 0.
     */
    private static final int SORT_ORDEM_CHEGADA_DEFAULT = 1;
    private static final int SORT_ORDEM_CHEGADA_SEM_SORTEIO_DEFAULT = 0;
    private static final int SORT_CONSIDERA_POSICAO_DEFAULT = 0;
    private static final int NUM_JOGADORES_DEFAULT = 5;
    private static final int DURACAO_TEMPO_DEFAULT = 20;
    private static final int TELA_PARTIDA_ATIVA_DEFAULT = 1;
    private static final int CONTABILIZA_GOL_CONTRA_DEFAULT = 1;
    private static final int SORT_NIVEL_TECNICO_DEFAULT = 0;
    private static final int LIMITE_GOLS_EQUIPE_DEFAULT = 0;
    /**
     * Package-private so Pelada$$Parcelable can reach them. Adding, removing or renaming a field
     * needs matching changes in both its write and its read.
     */
    int id;
    String nome;
    String descricao;
    int qtdTempo;
    int duracaoTempo;
    int numJogadores;
    int ordemChegada;
    int ordemChegadaSemSorteio;
    int considerarPosicao;
    int telaPartidaAtiva;
    int contabilizaGolContra;
    int nivelTecnico;
    String formatoData;
    int limiteGolsEquipe;

    /**
     * Used by Pelada$$Parcelable.read. All ints start at 0 and all strings at null until they are
     * filled or set.
     */
    public Pelada() {
    }

    public Pelada(int id, String nome, String descricao) {
        // The arguments follow the full constructor's parameter order, not the field order. Most
        // are ints, so putting two of them in the wrong place still compiles.
        this(id,
                nome,
                descricao,
                TEMPO_1,
                DURACAO_TEMPO_DEFAULT,
                NUM_JOGADORES_DEFAULT,
                SORT_ORDEM_CHEGADA_DEFAULT,
                SORT_CONSIDERA_POSICAO_DEFAULT,
                TELA_PARTIDA_ATIVA_DEFAULT,
                CONTABILIZA_GOL_CONTRA_DEFAULT,
                SORT_NIVEL_TECNICO_DEFAULT,
                "dd/MM/yyyy",
                SORT_ORDEM_CHEGADA_SEM_SORTEIO_DEFAULT, LIMITE_GOLS_EQUIPE_DEFAULT);
    }

    /**
     * Each argument is assigned to the field of the same name. The parameter order (ordemChegada,
     * considerarPosicao, telaPartidaAtiva, …) differs from the field declaration order.
     */
    public Pelada(int id, String nome, String descricao, int qtdTempo, int duracaoTempo, int numJogadores, int ordemChegada, int considerarPosicao, int telaPartidaAtiva, int contabilizaGolContra, int nivelTecnico, String formatoData, int ordemChegadaSemSorteio, int limiteGolsEquipe) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.qtdTempo = qtdTempo;
        this.duracaoTempo = duracaoTempo;
        this.numJogadores = numJogadores;
        this.ordemChegada = ordemChegada;
        this.ordemChegadaSemSorteio = ordemChegadaSemSorteio;
        this.considerarPosicao = considerarPosicao;
        this.telaPartidaAtiva = telaPartidaAtiva;
        // Goes through the setter, which only assigns, so the effect is the same as a direct
        // assignment.
        this.setContabilizaGolContra(contabilizaGolContra);
        this.nivelTecnico = nivelTecnico;
        this.formatoData = formatoData;
        this.limiteGolsEquipe = limiteGolsEquipe;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getQtdTempo() {
        return qtdTempo;
    }

    /**
     * Like every setter here, it stores the value as given: setNumJogadores(0) or a negative
     * duration is kept and later written to parcels unchanged.
     */
    public void setQtdTempo(int qtdTempo) {
        this.qtdTempo = qtdTempo;
    }

    public int getDuracaoTempo() {
        return duracaoTempo;
    }

    public void setDuracaoTempo(int duracaoTempo) {
        this.duracaoTempo = duracaoTempo;
    }

    public int getNumJogadores() {
        return numJogadores;
    }

    public void setNumJogadores(int numJogadores) {
        this.numJogadores = numJogadores;
    }

    public int getOrdemChegada() {
        return ordemChegada;
    }

    public void setOrdemChegada(int ordemChegada) {
        this.ordemChegada = ordemChegada;
    }

    public int getConsiderarPosicao() {
        return considerarPosicao;
    }

    public void setConsiderarPosicao(int considerarPosicao) {
        this.considerarPosicao = considerarPosicao;
    }

    public int getTelaPartidaAtiva() {
        return telaPartidaAtiva;
    }

    public void setTelaPartidaAtiva(int telaPartidaAtiva) {
        this.telaPartidaAtiva = telaPartidaAtiva;
    }

    public int getContabilizaGolContra() {
        return contabilizaGolContra;
    }

    public void setContabilizaGolContra(int contabilizaGolContra) {
        this.contabilizaGolContra = contabilizaGolContra;
    }

    public int getNivelTecnico() {
        return nivelTecnico;
    }

    public void setNivelTecnico(int nivelTecnico) {
        this.nivelTecnico = nivelTecnico;
    }

    public String getFormatoData() {
        return formatoData;
    }

    /**
     * The value is stored as given; nothing here checks that it is a usable date pattern.
     */
    public void setFormatoData(String formatoData) {
        this.formatoData = formatoData;
    }

    public int getOrdemChegadaSemSorteio() {
        return ordemChegadaSemSorteio;
    }

    public void setOrdemChegadaSemSorteio(int ordemChegadaSemSorteio) {
        this.ordemChegadaSemSorteio = ordemChegadaSemSorteio;
    }

    public int getLimiteGolsEquipe() {
        return limiteGolsEquipe;
    }

    /**
     * The short constructor leaves this at LIMITE_GOLS_EQUIPE_DEFAULT, which is 0.
     */
    public void setLimiteGolsEquipe(int limiteGolsEquipe) {
        this.limiteGolsEquipe = limiteGolsEquipe;
    }
}
