/*
 * Holds the guide chat pal's seven lines in nine languages as parallel arrays. Entry i of every
 * array is the same step, so a caller picks an array by language and then indexes it by step.
 */
package com.calvolio.andr.finals;

/**
 * The lines the guide's AI chat pal says in the chat-room tour, one array a language, one line a
 * step, as GuideServiceActivity shows its hints: 0 greeting and say hello (the user's recording
 * follows), 1 keep talking, 2 topics, 3 gifts, 4 AI helper, 5 translation, 6 the close button.
 */
public class DataConstants {

    /**
     * Simplified Chinese. Each array has exactly seven entries. Adding or removing a step means
     * changing every array the same way, or one language's lookup for that step runs past its end.
     */
    public static final String[] GUIDE_AI_ZHCN = {
            "你好！我是你的语伴，很高兴认识你。试着对我说一句：你好！",
            "说得很好！我们继续聊吧。",
            "不知道聊什么？点这里看看话题。",
            "喜欢这次聊天？可以送我一个礼物。",
            "遇到困难时，AI助手会帮你。",
            "听不懂？点翻译就能看到意思。",
            "导览到这里就结束啦！点关闭，去找真正的语伴吧。"};

    /**
     * English. For example, entry 3 is the gift hint, "Enjoying the chat? You can send me a gift."
     */
    public static final String[] GUIDE_AI_EN = {
            "Hi! I'm your chat pal. Nice to meet you. Try saying hello to me!",
            "Well said! Let's keep talking.",
            "Not sure what to say? Tap here for topics.",
            "Enjoying the chat? You can send me a gift.",
            "Stuck? The AI helper is here for you.",
            "Didn't get it? Tap translate to see the meaning.",
            "That's the tour! Tap close to meet a real chat pal."};

    /**
     * Japanese. Entry 0 asks the user to say こんにちは, matching the recording step that follows it.
     */
    public static final String[] GUIDE_AI_JP = {
            "こんにちは！あなたのチャット相手です。よろしくね。私に「こんにちは」と言ってみて！",
            "上手です！話を続けましょう。",
            "何を話すか迷ったら、ここで話題を見てね。",
            "楽しかったら、プレゼントを送れます。",
            "困ったときはAIアシスタントが助けます。",
            "分からないときは翻訳をタップしてね。",
            "案内はここまで！閉じるをタップして、本当のチャット相手を見つけよう。"};

    /**
     * Korean. Its entries must stay in the same order as the English array.
     */
    public static final String[] GUIDE_AI_KO = {
            "안녕하세요! 저는 당신의 대화 친구예요. 반가워요. 저에게 인사해 보세요!",
            "잘했어요! 계속 이야기해요.",
            "무슨 말을 할지 모르겠다면 여기서 주제를 보세요.",
            "대화가 즐거웠다면 선물을 보낼 수 있어요.",
            "어려울 때는 AI 도우미가 도와줘요.",
            "이해가 안 되면 번역을 누르세요.",
            "안내는 여기까지예요! 닫기를 눌러 진짜 대화 친구를 만나 보세요."};

    /**
     * Spanish. The last entry points to the close button that ends the tour.
     */
    public static final String[] GUIDE_AI_SP = {
            "¡Hola! Soy tu compañero de chat. Encantado de conocerte. ¡Intenta saludarme!",
            "¡Muy bien! Sigamos hablando.",
            "¿No sabes qué decir? Toca aquí para ver temas.",
            "¿Te gusta la charla? Puedes enviarme un regalo.",
            "¿Atascado? El asistente de IA te ayuda.",
            "¿No lo entiendes? Toca traducir para ver el significado.",
            "¡Eso es todo! Toca cerrar para conocer a un compañero de verdad."};

    /**
     * Russian. Entry 5 points to the translate button.
     */
    public static final String[] GUIDE_AI_RU = {
            "Привет! Я твой собеседник. Рад знакомству. Попробуй поздороваться со мной!",
            "Отлично! Давай продолжим.",
            "Не знаешь, о чём говорить? Нажми здесь, чтобы увидеть темы.",
            "Нравится беседа? Можешь отправить мне подарок.",
            "Трудно? Тебе поможет ИИ-помощник.",
            "Непонятно? Нажми «перевести», чтобы увидеть смысл.",
            "Вот и всё! Нажми «закрыть», чтобы найти настоящего собеседника."};

    /**
     * Vietnamese. Entry 2 points to the topics button.
     */
    public static final String[] GUIDE_AI_VI = {
            "Xin chào! Mình là bạn trò chuyện của bạn. Rất vui được gặp bạn. Hãy thử chào mình nhé!",
            "Tốt lắm! Chúng ta tiếp tục nói chuyện nhé.",
            "Không biết nói gì? Nhấn vào đây để xem chủ đề.",
            "Thích cuộc trò chuyện? Bạn có thể gửi mình một món quà.",
            "Gặp khó khăn? Trợ lý AI sẽ giúp bạn.",
            "Chưa hiểu? Nhấn dịch để xem nghĩa.",
            "Vậy là xong! Nhấn đóng để gặp một bạn trò chuyện thật."};

    /**
     * French. Entry 4 introduces the AI helper.
     */
    public static final String[] GUIDE_AI_FR = {
            "Salut ! Je suis ton partenaire de discussion. Ravi de te rencontrer. Essaie de me dire bonjour !",
            "Très bien ! Continuons à parler.",
            "Tu ne sais pas quoi dire ? Touche ici pour voir des sujets.",
            "Tu aimes la discussion ? Tu peux m'envoyer un cadeau.",
            "Bloqué ? L'assistant IA est là pour t'aider.",
            "Pas compris ? Touche traduire pour voir le sens.",
            "C'est tout ! Touche fermer pour rencontrer un vrai partenaire."};

    /**
     * German. It has the same seven steps in the same order as every other array.
     */
    public static final String[] GUIDE_AI_DE = {
            "Hallo! Ich bin dein Gesprächspartner. Schön, dich kennenzulernen. Sag doch mal Hallo zu mir!",
            "Gut gemacht! Lass uns weiterreden.",
            "Keine Idee, was du sagen sollst? Tippe hier für Themen.",
            "Gefällt dir das Gespräch? Du kannst mir ein Geschenk schicken.",
            "Kommst du nicht weiter? Der KI-Helfer hilft dir.",
            "Nicht verstanden? Tippe auf Übersetzen, um die Bedeutung zu sehen.",
            "Das war's! Tippe auf Schließen, um einen echten Gesprächspartner zu finden."};
}
